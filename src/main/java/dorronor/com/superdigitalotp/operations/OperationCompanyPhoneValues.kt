/*
 * Asks for phone values of one company by putting companyName into a new
 * CompanyPhoneValuesViewModel's companyName LiveData; OperationDorroNor handles the response.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.viewmodels.CompanyPhoneValuesViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

class OperationCompanyPhoneValues(
    var companyName: String
): OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val vm = CompanyPhoneValuesViewModel<T>()
        vm.companyName.value = companyName
        return vm
    }

}
