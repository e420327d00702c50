/*
 * Drives the SDK through a full sign-in sequence and prints each reply. A token-install code is
 * requested and confirmed by SMS, then by e-mail, and the two stamps activate the token together
 * with the password. Login, balance and statement requests follow. Each request starts only from
 * the previous one's onSuccess, so they run strictly in order, and inbox supplies the codes the
 * user received.
 */
package example

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import dorronor.com.superdigitalotp.callbacks.DorronorCallback
import dorronor.com.superdigitalotp.main.DorroNor
import dorronor.com.superdigitalotp.operations.OperationAuth
import dorronor.com.superdigitalotp.operations.OperationBalance
import dorronor.com.superdigitalotp.operations.OperationHistoric
import dorronor.com.superdigitalotp.operations.OperationLogin
import dorronor.com.superdigitalotp.operations.OperationRequestAuthCode
import dorronor.com.superdigitalotp.operations.OperationValidateAuthCode
import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.responses.ResponseAuthCode
import dorronor.com.superdigitalotp.operations.responses.ResponseBalance
import dorronor.com.superdigitalotp.operations.responses.ResponseHistoric
import dorronor.com.superdigitalotp.repository.models.Error

/**
 * The library's example: an app screen that starts the SDK, activates the in-app token on this
 * phone, signs in, and prints the balance and the statement.
 */
class ExampleActivity : FragmentActivity() {

    companion object {
        const val APP_KEY = "example-app-key"
        const val CPF = "52998224725"
        const val PASSWORD = "135790"
        const val PHONE = "11987654321"
        const val EMAIL = "ana.souza@example.com"

        /** Where the user reads the codes the bank sends by SMS and e-mail. */
        var inbox: (String) -> String? = { null }
        /**
         * Set once the statement is printed or any step fails; the test polls it to know when to
         * stop idling the main looper.
         */
        var finished = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DorroNor.initialize(this, APP_KEY, false, true, null)
        // The nesting fixes the order: the e-mail confirmation starts only after the SMS stamp
        // arrives, and token activation needs both stamps.
        confirm(DorroNor.AuthType.SMS, PHONE) { phoneStamp ->
            confirm(DorroNor.AuthType.EMAIL, EMAIL) { emailStamp ->
                call<Any>("Token activation", OperationAuth(phoneStamp, emailStamp, PASSWORD)) {
                    call<Any>("Login", OperationLogin(CPF, PASSWORD, true)) {
                        call<List<ResponseBalance>>("Balance", OperationBalance()) {
                            call<ResponseHistoric>("Historic", OperationHistoric()) { historic ->
                                historic.moviments?.forEach { println("  $it") }
                                finished = true
                            }
                        }
                    }
                }
            }
        }
    }

    /** Asks for a code sent to [value], then confirms the code the user received. */
    private fun confirm(by: DorroNor.AuthType, value: String, next: (String) -> Unit) {
        // Both confirmations request their code under the same token-install subject, with the CPF
        // passed alongside.
        val subject = DorroNor.SubjectAuthenticate.TOKEN_GENERATE_INSTALL.code
        call<Any>("Code by $by", OperationRequestAuthCode(subject, by, value, true, CPF)) {
            // inbox is asked for the code sent to the same value, and orEmpty turns a null result
            // into a non-null argument; the stamp in the reply is what next receives.
            call<ResponseAuthCode>("Code confirmed", OperationValidateAuthCode(by, value, inbox(value).orEmpty(), true)) {
                next(it.stamp)
            }
        }
    }

    /**
     * Wraps one SDK request. onSuccess logs the reply and continues with next, while onFailure
     * logs code and messages and sets finished without calling next, which ends the whole chain.
     */
    private fun <T> call(label: String, operation: OperationDorroNor, next: (T) -> Unit) {
        DorroNor.Builder(this).operation(operation).enqueue(object : DorronorCallback<T> {
            override fun onSuccess(response: T) {
                println("$label: $response")
                next(response)
            }

            override fun onFailure(error: Error) {
                println("$label failed: ${error.code} ${error.messages}")
                finished = true
            }
        })
    }
}
