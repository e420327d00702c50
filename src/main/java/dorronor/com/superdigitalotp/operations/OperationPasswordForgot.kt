/*
 * Carries the four identity fields needed for a forgotten-password request and copies each one
 * into a new PasswordForgotViewModel through its own setter, returning the view model cast to
 * SuperViewModel<T>.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.responses.ResponsePasswordForgot
import dorronor.com.superdigitalotp.viewmodels.PasswordForgotViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

class OperationPasswordForgot : OperationDorroNor {

    var cpf: String
    var email: String
    var phone: String
    var birthdate: String

    /**
     * All four values are plain strings passed on unchanged; this class checks none of them for
     * empty or malformed input.
     */
    constructor(cpf: String, email: String, phone: String, birthdate:String) {
        this.cpf = cpf
        this.email = email
        this.phone = phone
        this.birthdate = birthdate
    }

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val passwordForgot = PasswordForgotViewModel<ResponsePasswordForgot>()
        passwordForgot.setCpf(cpf)
        passwordForgot.setEmail(email)
        passwordForgot.setPhone(phone)
        passwordForgot.setBirthdate(birthdate)
        return passwordForgot as SuperViewModel<T>    }
}
