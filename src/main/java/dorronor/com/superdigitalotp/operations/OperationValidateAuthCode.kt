/*
 * Builds a ValidateAuthCodeViewModel from the auth channel's code, a subject, the value and the
 * code to check. The subject depends on whether this is token authentication.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.main.DorroNor
import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel
import dorronor.com.superdigitalotp.viewmodels.ValidateAuthCodeViewModel

class OperationValidateAuthCode(
    var by: DorroNor.AuthType,
    var value: String,
    var code: String,
    var tokenAuthentication: Boolean = false
): OperationDorroNor() {

    /**
     * Computed once at construction: true gives TOKEN_GENERATE_INSTALL's code, and the default
     * false gives PRE_REGISTER's; reassigning tokenAuthentication later does not change it.
     */
    var subject = if (tokenAuthentication) DorroNor.SubjectAuthenticate.TOKEN_GENERATE_INSTALL.code else DorroNor.SubjectAuthenticate.PRE_REGISTER.code

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val viewModel = ValidateAuthCodeViewModel<T>()


        viewModel.setBy(by.code)
        viewModel.setSubject(subject)
        viewModel.setmValue(value)
        viewModel.setCode(code)

        return viewModel
    }

}
