package dorronor.com.superdigitalotp.dispatch.validation

import android.util.Patterns
import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.repository.models.Error
import dorronor.com.superdigitalotp.utils.Const
import dorronor.com.superdigitalotp.utils.DorronorErrorCode
import dorronor.com.superdigitalotp.viewmodels.ValidateDataInputAuthViewModel

/**
 * Input checks made before an operation is dispatched or an auth code is requested.
 */
object AuthInputChecker {

    /**
     * @param kind which check to apply: [Const.ACCESS_TOKEN] or [Const.OPERATION]
     * @return true when [passed] is a non-empty token or an operation, respectively
     */
    fun check(kind: String, passed: Any?): Boolean = when (kind) {
        Const.ACCESS_TOKEN -> passed is String && passed.isNotEmpty()
        Const.OPERATION -> passed is OperationDorroNor
        else -> false
    }

    /**
     * Checks the e-mail of the view model; null when it is acceptable.
     */
    fun <T> check(viewModel: ValidateDataInputAuthViewModel<T>): Error? {
        val email = viewModel.getEmail().value
        if (email.isNullOrBlank()) {
            return Error(DorronorErrorCode.EMAIL_EMPTY.code, mutableListOf(DorronorErrorCode.EMAIL_EMPTY.message))
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
            return Error(DorronorErrorCode.EMAIL_INVALID.code, mutableListOf(DorronorErrorCode.EMAIL_INVALID.message))
        }
        return null
    }
}
