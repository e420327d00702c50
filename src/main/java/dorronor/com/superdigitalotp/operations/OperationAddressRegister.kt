/*
 * Registers an address by placing the given Address in a new AddressViewModel. Its body matches
 * OperationAddressUpdate, so the two operations differ only in their class.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.responses.ResponseRegisterSteps
import dorronor.com.superdigitalotp.viewmodels.AddressViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

class OperationAddressRegister(var address: ResponseRegisterSteps.Address) : OperationDorroNor() {
    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val viewModel = AddressViewModel<T>()
        viewModel.request.value = address
        return viewModel
    }
}
