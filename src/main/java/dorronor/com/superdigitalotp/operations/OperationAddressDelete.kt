/*
 * Deletes an address. Its request is an Address built only from the id and the PIN, and that
 * request is placed in a new AddressViewModel before the view model is returned.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.responses.ResponseRegisterSteps
import dorronor.com.superdigitalotp.viewmodels.AddressViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

class OperationAddressDelete(var id: Long, var pin: String) : OperationDorroNor() {
    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val viewModel = AddressViewModel<T>()
        viewModel.request.value = ResponseRegisterSteps.Address(id, pin)
        return viewModel
    }
}
