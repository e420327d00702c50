package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.viewmodels.PlanViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/**
 * Business logic for plan / plano de contas digitais
 *
 */
class OperationPlan(var planId: Long = 0, var loginAuthenticated: Boolean = false) :
    OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {

        val model = PlanViewModel<T>()

        // The defaults 0 and false are passed on as they are. planId goes through setPlanId,
        // loginAuthenticated in a LiveData value.
        model.setPlanId(planId)
        model.loginAuthenticated.value = loginAuthenticated

        return model
    }

}
