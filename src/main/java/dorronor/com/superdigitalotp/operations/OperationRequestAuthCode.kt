/*
 * Builds a RequestAuthViewModel from the auth type's code, the subject and the value. The CPF is
 * attached only when the subject is one of the two token subjects.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.main.DorroNor
import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.viewmodels.RequestAuthViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

class OperationRequestAuthCode(
    var subject: Int,
    var by: DorroNor.AuthType,
    var value: String? = null,
    var tokenAuthentication: Boolean = false,
    var cpf: String? = null
) : OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val model = RequestAuthViewModel<T>()
        model.let {
            it.setBy(by.code)
            it.setSubject(subject)
            it.setMvalue(value)
            // For any other subject the cpf parameter is ignored, even when it is given.
            if (subject == DorroNor.SubjectAuthenticate.TOKEN_PHONE.code ||
                subject == DorroNor.SubjectAuthenticate.TOKEN_EMAIL.code
            ) {
                it.setCPF(cpf)
            }
        }
        return model
    }

}
