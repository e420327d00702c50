/*
 * Builds a new SimulateSlipViewModel seeded with the given RequestSlip as its request value, using
 * the same view model type and setup as OperationSlipSimulate.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestSlip
import dorronor.com.superdigitalotp.viewmodels.SimulateSlipViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

class OperationSlipGenerate(var slip : RequestSlip) : OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val model = SimulateSlipViewModel<T>()
        model.request.value = slip
        return model
    }
}
