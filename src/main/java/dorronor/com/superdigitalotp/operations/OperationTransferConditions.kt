/*
 * Turns a TransferConditionsType into a RequestTransferConditions built from the type's code and
 * places it in a new TransferConditionsViewModel, so callers pick a type rather than building the
 * request themselves.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestTransferConditions
import dorronor.com.superdigitalotp.operations.requests.TransferConditionsType
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel
import dorronor.com.superdigitalotp.viewmodels.TransferConditionsViewModel

class OperationTransferConditions(var type: TransferConditionsType) : OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val model = TransferConditionsViewModel<T>()
        model.request.value = RequestTransferConditions(type.code)
        return model
    }
}
