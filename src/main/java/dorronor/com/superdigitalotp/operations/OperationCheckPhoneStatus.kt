/*
 * Checks a phone number's status by putting the constructor's phone into a new
 * StatusPhoneViewModel's phone LiveData; OperationDorroNor handles the response.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.viewmodels.StatusPhoneViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

class OperationCheckPhoneStatus(
    var phone: String
) : OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val vm = StatusPhoneViewModel<T>()
        vm.phone.value = phone
        return vm
    }
}
