/*
 * Builds a PasswordUpdateViewModel from the passwords given at construction and returns it cast to
 * SuperViewModel<T>.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.responses.ResponsePasswordUpdate
import dorronor.com.superdigitalotp.viewmodels.PasswordUpdateViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

class OperationPasswordUpdate : OperationDorroNor {


    var currentPassword: String
    var newPassword : String
    var newPasswordConfirm: String

    /**
     * newPasswordConfirm is optional for callers and is only stored on this object.
     */
    constructor(currentPassword: String, newPassword: String, newPasswordConfirm: String = "") {
        this.currentPassword = currentPassword
        this.newPassword = newPassword
        this.newPasswordConfirm = newPasswordConfirm
    }

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val passwordUpdate = PasswordUpdateViewModel<ResponsePasswordUpdate>()
        // currentPassword goes through the temporary-password setter, because that is the only
        // setter called for the old password; newPassword goes through the new-password setter.
        passwordUpdate.setTemporaryPassword(currentPassword)
        passwordUpdate.setNewPassword(newPassword)
        return passwordUpdate as SuperViewModel<T>

    }
}
