/*
 * Creates a ChangePlanViewModel whose request value is a RequestPlan carrying the new plan id and
 * pin.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestPlan
import dorronor.com.superdigitalotp.viewmodels.ChangePlanViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/**
 * Business logic operation request after  log in
 * change plan
 */
class OperationPlanChange(var newPlanId: Long, var pin: String) : OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {

        val model = ChangePlanViewModel<T>()

        // newPlanId and pin are read when this method runs, so they can still be changed on the
        // operation before it is called.
        model.request.value =
            RequestPlan(
                newPlanId,
                pin
            )

        return model
    }

}
