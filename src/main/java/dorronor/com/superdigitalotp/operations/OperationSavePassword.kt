/*
 * Carries a RequestSavePassword and, when asked for a view model, builds a fresh PasswordViewModel
 * whose request value already holds that request, ready to be observed.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestSavePassword
import dorronor.com.superdigitalotp.viewmodels.PasswordViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

class OperationSavePassword(var pass: RequestSavePassword) : OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val model = PasswordViewModel<T>()
        // The request is set before the model is returned, so it is already in place when the
        // caller receives the view model.
        model.request.value = pass
        return model
    }
}
