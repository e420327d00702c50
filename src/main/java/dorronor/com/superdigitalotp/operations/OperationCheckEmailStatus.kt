/*
 * Checks an e-mail's status by putting the constructor's email into a new StatusEmailViewModel's
 * email LiveData; OperationDorroNor handles the response.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.viewmodels.StatusEmailViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

class OperationCheckEmailStatus(
    var email: String
) : OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val vm = StatusEmailViewModel<T>()
        vm.email.value = email
        return vm
    }
}
