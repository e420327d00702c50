/*
 * Supplies a plain DefaultViewModel for accepting the exchange contract; the operation takes no
 * constructor values and sets no request.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.viewmodels.DefaultViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/**
 * Operation to accept the exchange contract
 */
class OperationExchangeContractAccept:OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val viewModel = DefaultViewModel<T>()
        return viewModel
    }
}
