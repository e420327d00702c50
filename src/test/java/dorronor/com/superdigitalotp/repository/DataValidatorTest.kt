/*
 * Checks each DataValidator rule on its own: one field of the registration step is filled once
 * with a value that should pass and once with one that should fail, the validator is called
 * directly on a RegisterViewModel, and the outcome is read back from the view model's response
 * values. For the failing value the error code is compared as well.
 */
package dorronor.com.superdigitalotp.repository

import dorronor.com.superdigitalotp.operations.responses.ResponseRegisterSteps
import dorronor.com.superdigitalotp.utils.DorronorErrorCode
import dorronor.com.superdigitalotp.utils.PhoneType
import dorronor.com.superdigitalotp.viewmodels.RegisterViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataValidatorTest {

    /** The rule accepts the step [good] fills and refuses [bad] with [error]. */
    private fun rule(validate: (RegisterViewModel<Any>) -> Unit, error: DorronorErrorCode,
                     good: ResponseRegisterSteps.() -> Unit, bad: ResponseRegisterSteps.() -> Unit) {
        // Pairing good with true and bad with false runs the same checks for both inputs, and a
        // new model each round keeps the first round's success or error out of the second.
        for ((fill, accepted) in listOf(good to true, bad to false)) {
            val model = RegisterViewModel<Any>().apply { responseRegisterViewModel.fill() }
            validate(model)
            assertEquals(accepted, model.responseViewModel.success.value)
            // The error is read only on refusal, and the !! makes the test fail if a refusal left
            // no error set.
            if (!accepted) assertEquals(error.code, model.responseViewModel.error.value!!.code)
        }
    }

    /**
     * Builds the one-phone list the validator reads; with area code 11, the nine-digit 987654321
     * passes and the four-digit 8765 is refused.
     */
    private fun phone(ddd: Int, number: Int) = mutableListOf(ResponseRegisterSteps.Phone(ddd, PhoneType.celular, number))

    @Test
    fun eachRuleAcceptsAGoodInputAndRefusesABadOne() {
        // The last two digits are standard CPF check digits: weights 10..2 on 529982247 sum to
        // 295, 295 mod 11 = 9, 11 − 9 = 2; weights 11..2 on 5299822472 sum to 347, 347 mod 11 = 6,
        // 11 − 6 = 5. So -25 is valid, and -24 changes only the last check digit.
        rule({ DataValidator.validateCpf(it) }, DorronorErrorCode.CPF_INVALID, { cpf = "529.982.247-25" }, { cpf = "529.982.247-24" })
        rule({ DataValidator.validateEmail(it) }, DorronorErrorCode.EMAIL_INVALID, { email = "ana@example.com" }, { email = "ana@example" })
        rule({ DataValidator.validatePhoneNumber(it) }, DorronorErrorCode.PHONE_INVALID, { phoneNumber = phone(11, 987654321) }, { phoneNumber = phone(11, 8765) })
        // The same day passes when written day-first with slashes and is refused in year-first
        // dashed form.
        rule({ DataValidator.validateBirthdate(it) }, DorronorErrorCode.BIRTHDATE_INVALID, { birthdate = "15/08/1990" }, { birthdate = "1990-08-15" })
        rule({ DataValidator.validatePasswords(checkPassword = true, viewModel = it) }, DorronorErrorCode.PASSWORD_LOGIN, { password = "135790" }, { password = "1357" })
        rule({ DataValidator.validatePasswords(checkCardPassword = true, viewModel = it) }, DorronorErrorCode.CARDPASSWORD, { cardPassword = "1234" }, { cardPassword = "12" })
        rule({ DataValidator.validateTermsOfUse(it) }, DorronorErrorCode.TERMS, { termsOfUseFlag = true }, { termsOfUseFlag = false })
    }

    @Test
    fun anUnderAgeBirthdateIsRefused() {
        // Both dates use the accepted day-first form, so the refusal of 2020 comes from the age
        // check, not the format.
        rule({ DataValidator.validateBirthdate(it) }, DorronorErrorCode.BIRTHDATE_INVALID, { birthdate = "01/01/1970" }, { birthdate = "01/01/2020" })
    }
}
