/*
 * Wraps a RequestSlip and returns a new SimulateSlipViewModel with that slip already set as its
 * request value, relying on OperationDorroNor for observing the result.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestSlip
import dorronor.com.superdigitalotp.viewmodels.SimulateSlipViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

class OperationSlipSimulate(var slip: RequestSlip) : OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val model = SimulateSlipViewModel<T>()
        model.request.value = slip
        return model
    }

}
