/*
 * Looks up company phone data for a DDD by putting ddd into a new CompanyPhoneFromDddViewModel's
 * ddd LiveData; OperationDorroNor handles the response.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.viewmodels.CompanyPhoneFromDddViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

class OperationCompanyPhoneFromDdd(
    var ddd: String
) : OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val vm = CompanyPhoneFromDddViewModel<T>()
        vm.ddd.value = ddd
        return vm
    }
}
