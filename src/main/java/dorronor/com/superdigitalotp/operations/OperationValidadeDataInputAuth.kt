/*
 * Builds a ValidateDataInputAuthViewModel carrying the phone and email to validate, for the base
 * operation to observe.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel
import dorronor.com.superdigitalotp.viewmodels.ValidateDataInputAuthViewModel

class OperationValidadeDataInputAuth(
    var phone: String? = null,
    var email: String? = null
): OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val viewModel = ValidateDataInputAuthViewModel<T>()

        // Either value may be null, which is the default; both are passed on unchanged.
        viewModel.setPhone(phone)
        viewModel.setEmail(email)


        return viewModel
    }

}
