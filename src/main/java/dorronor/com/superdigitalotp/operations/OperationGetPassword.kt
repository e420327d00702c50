/*
 * Supplies a PasswordViewModel with no request set, so the operation needs no constructor values.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.viewmodels.PasswordViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/**
 * Operation to get the password
 */
class OperationGetPassword:OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val viewModel = PasswordViewModel<T>()
        return viewModel
    }
}
