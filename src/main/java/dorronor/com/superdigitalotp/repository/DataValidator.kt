/*
 * Checks user-entered login and registration data and reports each outcome by writing into the
 * view model's shared response holders instead of returning a value. Every validator ends in
 * postSuccess or postError, which set success, then data or error, then notify, so observers keyed
 * on notify read a complete result. Because these holders are LiveData set through value, callers
 * must be on the main thread. Register validators cast the view model to RegisterViewModel and set
 * fromLocal before posting. Alongside the checks sit helpers that take the bearer token from
 * OkHttp headers and read its JWT payload with Gson, plus masking, device-id and timestamp
 * helpers.
 */
package dorronor.com.superdigitalotp.repository

import android.util.Base64
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import okhttp3.Headers
import dorronor.com.superdigitalotp.otp.AccountInfo
import dorronor.com.superdigitalotp.dispatch.validation.AuthInputChecker
import dorronor.com.superdigitalotp.operations.responses.ResponseDefault
import dorronor.com.superdigitalotp.operations.responses.ResponsePhoneNumber
import dorronor.com.superdigitalotp.repository.models.Error
import dorronor.com.superdigitalotp.utils.DebugDorronor
import dorronor.com.superdigitalotp.utils.DorronorErrorCode
import dorronor.com.superdigitalotp.viewmodels.CheckCpfViewModel
import dorronor.com.superdigitalotp.viewmodels.LoginViewModel
import dorronor.com.superdigitalotp.viewmodels.RegisterViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel
import dorronor.com.superdigitalotp.viewmodels.ValidateDataInputAuthViewModel
import java.math.BigInteger
import java.security.MessageDigest
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.InputMismatchException
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Holds no mutable state of its own; every result is written into the view model passed to each
 * function.
 */
object DataValidator {
   /**
    * Success payload text shared by the validators that post a ResponseDefault rather than the
    * register data.
    */
   private const val VALID_MESSAGE = "Data is valid"

    /**
     * Phone takes precedence: when a phone value is present, the email is not checked at all. If
     * both phone and email are null, the method falls through and posts success.
     */
    fun <T> validateAuthInput(viewModel: ValidateDataInputAuthViewModel<T>) {
        if (viewModel.getPhone().value != null) {
            validatePhoneAndDdd(viewModel)
            return
        }
        if (viewModel.getEmail().value != null) {
            // AuthInputChecker yields an Error to report or null when the email passes.
            when (val error = AuthInputChecker.check(viewModel)) {
                null -> Unit
                else -> {
                    postError(viewModel, error)
                    return
                }
            }
        }
        postSuccess(viewModel, ResponseDefault(VALID_MESSAGE))
    }

    /**
     * Posts the phone as DDD plus a nine-digit mobile number, or an error when the phone or DDD is
     * empty or libphonenumber cannot parse the input.
     */
    fun <T> validatePhoneAndDdd(vm: ValidateDataInputAuthViewModel<T>) {
        if (vm.getPhone().value.isNullOrEmpty()) {
            postError(vm, Error(DorronorErrorCode.PHONE_EMPTY.code, mutableListOf(DorronorErrorCode.PHONE_EMPTY.message)))
            return
        }

        if (vm.getDdd().value.isNullOrEmpty()) {
            postError(vm, Error(DorronorErrorCode.DDD_INVALID.code, mutableListOf(DorronorErrorCode.DDD_INVALID.message)))
            return
        }

        val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()
        try {
            // The "BR" default region lets numbers without a country code parse. nationalNumber
            // drops any country code. The !! is safe after the empty check above.
            val numberParsed: Phonenumber.PhoneNumber = phoneUtil.parse(vm.getPhone().value!!, "BR")
            // nationalNumber is numeric, so any leading zeros are lost when it becomes a string.
            var phoneWithDDD = "${numberParsed.nationalNumber}"

            // For DDD "11": "87654321" (8) becomes "11987654321", "987654321" (9) becomes
            // "11987654321", and "1187654321" (10) becomes "11987654321". Any other length, such
            // as an 11-digit number that already has the DDD, is posted unchanged.
            when (phoneWithDDD.length) {
                8 -> {
                    phoneWithDDD = vm.getDdd().value + "9" + phoneWithDDD
                }
                9 -> {
                    phoneWithDDD = vm.getDdd().value + phoneWithDDD
                }
                10 -> {
                    phoneWithDDD = phoneWithDDD.substring(0, 2) + "9" + phoneWithDDD.substring(2)
                }
            }
            postSuccess(vm, ResponsePhoneNumber(phoneWithDDD))
        } catch (e: NumberParseException) {
            DebugDorronor.Log.e("TAG", e.message.toString())
            postError(vm, Error(DorronorErrorCode.PHONE_INVALID.code, mutableListOf(DorronorErrorCode.PHONE_INVALID.message, e.message.toString())))
        }
    }

    /**
     * Validates a Brazilian CPF with its two mod-11 check digits. Only CheckCpfViewModel and
     * RegisterViewModel supply a CPF.
     */
    fun <T>validateCpf(viewmodel: SuperViewModel<T>) {
        // For any other view model type cpf stays empty and fails the length check below, so
        // response is never read before it is assigned.
        lateinit  var response:Any

        var cpf = ""

        when(viewmodel) {
            is CheckCpfViewModel -> {
                viewmodel.fromLocal = true

                cpf = viewmodel.getCpf()
                response = ResponseDefault(VALID_MESSAGE)
            }

            is RegisterViewModel -> {
                viewmodel.fromLocal = true

                val r = viewmodel.responseRegisterViewModel
                cpf = r.cpf ?: ""
                response = r
            }
        }

        // Limpa o CPF
        val clearCpf: String = cpf.replace(".", "").replace("-", "").replace("/", "")
        // Repeated-digit strings are rejected explicitly because each of them passes the checksum
        // below; for example, all ones give a sum of 54 and 54 % 11 = 10, so the computed digit is
        // also '1'.
        if (clearCpf == "00000000000"
            || clearCpf == "11111111111"
            || clearCpf == "22222222222" || clearCpf == "33333333333"
                || clearCpf == "44444444444" || clearCpf == "55555555555"
                || clearCpf == "66666666666" || clearCpf == "77777777777"
                || clearCpf == "88888888888" || clearCpf == "99999999999"
                || clearCpf.length != 11)  {
            postError(viewmodel, Error(DorronorErrorCode.CPF_INVALID.code, mutableListOf(DorronorErrorCode.CPF_INVALID.message)))
            return
        }

        try {// Calcula o primeiro dígito
            var soma = 0
            var multiplicador = 10
            for (i in 0..8) {
                // Subtracting '0' turns the digit character into its Int value.
                soma += (clearCpf[i] - '0') * multiplicador
                multiplicador--
            }
            // Example: a weighted sum of 295 gives 295 % 11 = 9, so resto = 2 and dv1 is '2'.
            var resto = 11 - soma % 11
            // resto is 11 when the sum is divisible by 11 and 10 when the remainder is 1; both map
            // to '0'.
            val dv1 = if (resto == 10 || resto == 11) '0' else (resto + '0'.code).toChar()

            // Calcula o segundo dígito
            soma = 0
            // The second digit weights the first ten characters, including the first check digit,
            // from 11 down to 2.
            multiplicador = 11
            for (i in 0..9) {
                soma += (clearCpf[i] - '0') * multiplicador
                multiplicador--
            }
            resto = 11 - soma % 11
            val dv2 = if (resto == 10 || resto == 11) '0' else (resto + '0'.code).toChar()

            // Se os dígitos verificadores calculados não forem iguais aos informados, o CPF é inválido
            if (dv1 == clearCpf[9] && dv2 == clearCpf[10]) postSuccess(viewmodel, response)
            else postError(viewmodel, Error(DorronorErrorCode.CPF_INVALID.code, mutableListOf(DorronorErrorCode.CPF_INVALID.message)))
        } catch (erro: InputMismatchException) {
            erro.printStackTrace()
            return postError(viewmodel, Error(DorronorErrorCode.CPF_INVALID.code, mutableListOf(DorronorErrorCode.CPF_INVALID.message)))
        }
    }

    /**
     * Only works with RegisterViewModel; any other type fails the cast with ClassCastException.
     * Posts success only when the date is real and the person is at least 18 today.
     */
    fun <T>validateBirthdate(viewModel: SuperViewModel<T>){
        val value = (viewModel as RegisterViewModel).responseRegisterViewModel.birthdate
        viewModel.fromLocal = true

        // Exactly ten characters matches the dd/MM/yyyy shape and stops the parser from ignoring
        // trailing text.
        if (value == null || value.length != 10) {
            postError(viewModel, Error(DorronorErrorCode.BIRTHDATE_INVALID.code, mutableListOf(DorronorErrorCode.BIRTHDATE_INVALID.message)))
            return
        }

        val format = SimpleDateFormat( "dd/MM/yyyy")
        // Non-lenient parsing rejects impossible dates such as 31/02/2000 instead of rolling them
        // into March.
        format.isLenient = false

        try {
            val inputDate = format.parse(value)
            val inputCal = GregorianCalendar().apply { time = inputDate }

            val nowDate = Date()
            val nowCal = GregorianCalendar().apply { time = nowDate }

            // Example: born 15/08/2000, checked on 10/03/2018, gives 18 minus one because August
            // is after March, so age is 17 and the error is posted.
            var age = nowCal[Calendar.YEAR] - inputCal[Calendar.YEAR]
            if (
                (inputCal[Calendar.MONTH] > nowCal[Calendar.MONTH]) ||
                (inputCal[Calendar.MONTH] == nowCal[Calendar.MONTH] && inputCal[Calendar.DAY_OF_MONTH] > nowCal[Calendar.DAY_OF_MONTH])
            ) {
                age--
            }

            if (age >= 18) {
                postSuccess(viewModel, viewModel.responseRegisterViewModel)
            } else {
                postError(viewModel, Error(DorronorErrorCode.BIRTHDATE_INVALID.code, mutableListOf(DorronorErrorCode.BIRTHDATE_INVALID.message)))
            }
        } catch(err: ParseException) {
            postError(viewModel, Error(DorronorErrorCode.BIRTHDATE_INVALID.code, mutableListOf(DorronorErrorCode.BIRTHDATE_INVALID.message)))
        }
    }

    /**
     * Derives an id from the current time in milliseconds, so two calls in the same millisecond
     * return the same id.
     */
    fun generateDeviceId(): String {
        val timestamp = GregorianCalendar.getInstance().timeInMillis
        val md5 = MessageDigest.getInstance("MD5")
        // Signum 1 keeps the number positive; toString(16) drops leading zeros, so the hex string
        // can be shorter than 32 characters.
        return BigInteger(1, md5.digest(timestamp.toString().toByteArray(Charsets.UTF_8))).toString(16)
    }

    /**
     * Returns the second space-separated part of the Authorization header, or an empty string when
     * the header is absent or cannot be split that way.
     */
    fun extractBearerToken(headers: Headers?): String {
        var token = ""

        try {
            if (headers?.get("Authorization") == null || headers["Authorization"]!!.split(" ").toString().length < 1)
                return token
            // "Bearer abc.def.ghi" yields "abc.def.ghi". A value with no space makes index 1
            // throw, which the catch turns into an empty token.
            token = headers.get("Authorization")!!.split(" ")[1]

            if (token.isEmpty()) {
                return token
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        return token
    }

    /**
     * Builds a map of email, phone and plan read from the token payload, keyed by LoginViewModel's
     * keys; it returns null when the token cannot be decoded or parsed.
     */
    fun extractTokenClaims(headers: Headers?): HashMap<String,String>? {
        val emailkey: String = LoginViewModel.KEY_EMAIL
        val phonekey: String = LoginViewModel.KEY_PHONE
        val plankey:  String = LoginViewModel.KEY_PLN
        try {
            val bearer = extractBearerToken(headers) ?: return null
            val claims = HashMap<String, String>()

            // An empty token has no second segment, so decodeTokenPayload returns null and so does
            // this method.
            val jwtBody: String = decodeTokenPayload(bearer) ?: return null
            val jwtAccount: AccountInfo = Gson().fromJson(jwtBody, AccountInfo::class.java) ?: return null

            // Fields missing from the payload are stored as empty strings, not left out.
            claims.put(emailkey, jwtAccount.email.orEmpty())
            claims.put(phonekey, jwtAccount.cellphone.orEmpty())
            claims.put(plankey, jwtAccount.plan.orEmpty())

            return claims
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Reads the account field from the same decoded payload as extractTokenClaims; any failure
     * leaves the result null.
     */
    fun getAccessToken(headers: Headers?): String?{
        var token: String? = null
        try {
            val bearer = extractBearerToken(headers) ?: return null
            val jwtBody: String = decodeTokenPayload(bearer) ?: return null
            val jwtAccount: AccountInfo = Gson().fromJson(jwtBody, AccountInfo::class.java) ?: return null

            token = jwtAccount.account

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return token
    }

    /**
     * Takes the middle segment of a header.payload.signature token and decodes it as URL-safe
     * Base64 into text.
     */
    private fun decodeTokenPayload(payload: String): String? {
        try {
            val parts = payload.split(".").dropLastWhile { it.isEmpty() }.toTypedArray()
            // A token with fewer than two segments throws here and yields null.
            val encodedPayload = parts[1]
            val decodedJwt = Base64.decode(encodedPayload, Base64.URL_SAFE)

            return String(decodedJwt)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Posts the register data when the email matches the pattern. A null, empty or whitespace-only
     * email gets EMAIL_INVALID.
     */
    fun <T>validateEmail(viewlModel: SuperViewModel<T>) {
        viewlModel as RegisterViewModel
        viewlModel.fromLocal = true

        val clientEmail = viewlModel.responseRegisterViewModel.email

        // The trim removes every character up to and including a space, so whitespace-only input
        // counts as empty.
        if (!(clientEmail == null || clientEmail.trim { it <= ' ' }.isEmpty())) {
            val pattern: Pattern = Pattern.compile("\\b(^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@([A-Za-z0-9-])+(\\.[A-Za-z0-9-]+)*((\\.[A-Za-z0-9]{2,})|(\\.[A-Za-z0-9]{2,}\\.[A-Za-z0-9]{2,}))$)\\b",
                Pattern.CASE_INSENSITIVE)
            val matcher: Matcher = pattern.matcher(clientEmail)
            if (matcher.matches()) {
                postSuccess(viewlModel, viewlModel.responseRegisterViewModel)
                return
            }
        }

        postError(viewlModel, Error(DorronorErrorCode.EMAIL_INVALID.code, mutableListOf(DorronorErrorCode.EMAIL_INVALID.message)))
    }

    /**
     * Accepts the address unconditionally and re-posts the current register data.
     */
    fun <T>confirmRegisterAddress(viewlModel: SuperViewModel<T>){
        viewlModel as RegisterViewModel
        viewlModel.fromLocal = true

        postSuccess(viewlModel, viewlModel.responseRegisterViewModel)
    }

    /**
     * Validates the first phone entry by the length and shape of its DDD joined to its number.
     */
    fun <T>validatePhoneNumber(viewlModel: SuperViewModel<T>) {
        viewlModel as RegisterViewModel
        viewlModel.fromLocal = true

        var phoneNumber = ""
        val clientPhone = viewlModel.responseRegisterViewModel.phoneNumber

        if (clientPhone != null) {
            // The list must hold at least one entry; an empty list throws here instead of posting
            // an error.
            val phone = clientPhone[0]
            if (phone != null) {
                // Example: ddd 11 and number 987654321 give "11987654321", which has 11 characters
                // and is accepted.
                phoneNumber += phone.ddd.toString() + phone.phoneNumber.toString()
            } else {
                postError(viewlModel, Error(DorronorErrorCode.PHONE_INVALID.code, mutableListOf(DorronorErrorCode.PHONE_INVALID.message)))
                return
            }

            var phoneValidated = false
            if (phoneNumber.length == 10) phoneValidated = true
            if (phoneNumber.length == 11) phoneValidated = true

            // A 15-character value passes only in the formatted "(DD) NNNN-NNNN" or "(DD)
            // NNNNN-NNNN" form allowed by the regex.
            if (phoneNumber.length == 15) {
                if (phoneNumber.trim { it <= ' ' }.matches("^\\([1-9]{2}\\) [2-9][0-9]{3,4}\\-[0-9]{4}$".toRegex())) phoneValidated =
                    true
            }

            // Applied last so it overrides any earlier acceptance.
            if (phoneNumber.trim { it <= ' ' }.matches(".*(9{5})-(9{4}).*".toRegex())) phoneValidated = false

            if (phoneValidated) {
                postSuccess(viewlModel, viewlModel.responseRegisterViewModel)
            } else {
                postError(viewlModel, Error(DorronorErrorCode.PHONE_INVALID.code, mutableListOf(DorronorErrorCode.PHONE_INVALID.message)))
            }
            return
        }

        postError(viewlModel, Error(DorronorErrorCode.PHONE_INVALID.code, mutableListOf(DorronorErrorCode.PHONE_INVALID.message)))
    }

    /**
     * A null flag is rejected the same way as false.
     */
    fun <T>validateTermsOfUse(viewlModel: SuperViewModel<T>){

        viewlModel as RegisterViewModel
        viewlModel.fromLocal = true

        if (viewlModel.responseRegisterViewModel.termsOfUseFlag != true) {
            postError(viewlModel, Error(DorronorErrorCode.TERMS.code, mutableListOf(DorronorErrorCode.TERMS.message)))
        } else {
            postSuccess(viewlModel, ResponseDefault(VALID_MESSAGE))
        }
    }

    /**
     * Only a missing flag fails; false is accepted. The failure reuses the TERMS error code.
     */
    fun <T>validateNewsletter(viewlModel: SuperViewModel<T>){

        viewlModel as RegisterViewModel
        viewlModel.fromLocal = true

        if (viewlModel.responseRegisterViewModel.newsletterFlag == null) {
            postError(viewlModel, Error(DorronorErrorCode.TERMS.code, mutableListOf(DorronorErrorCode.TERMS.message)))
        } else {
            postSuccess(viewlModel, ResponseDefault(VALID_MESSAGE))
        }
    }

    /**
     * The plan id must be present and greater than zero.
     */
    fun <T>validatePlanId(viewlModel: SuperViewModel<T>){
        viewlModel as RegisterViewModel
        viewlModel.fromLocal = true

        if (viewlModel.responseRegisterViewModel.planId != null && viewlModel.responseRegisterViewModel.planId!! > 0L) {
            postSuccess(viewlModel, ResponseDefault(VALID_MESSAGE))
            return
        }

        postError(viewlModel, Error(DorronorErrorCode.PLAN_ID.code, mutableListOf(DorronorErrorCode.PLAN_ID.message)))
    }

    fun <T>confirmRegisterData(viewlModel: SuperViewModel<T>){
        viewlModel as RegisterViewModel
        viewlModel.fromLocal = true

        postSuccess(viewlModel, viewlModel.responseRegisterViewModel)
    }

    /**
     * Checks the login password for at least 6 characters and the card password for at least 4. A
     * flag whose value is null throws NullPointerException, and with neither flag set nothing is
     * posted.
     */
    fun <T>validatePasswords(checkPassword: Boolean = false, checkCardPassword: Boolean = false, viewModel: SuperViewModel<T>) {
        viewModel as RegisterViewModel
        viewModel.fromLocal = true

        if (checkPassword) {
            val password = viewModel.responseRegisterViewModel.password?:throw NullPointerException()
            if (password.length < 6) {
                postError(viewModel, Error(DorronorErrorCode.PASSWORD_LOGIN.code, mutableListOf(DorronorErrorCode.PASSWORD_LOGIN.message)))
            } else {
                postSuccess(viewModel, viewModel.responseRegisterViewModel)
            }
        }

        // With both flags set, two results are posted in turn, and the card check's result is the
        // one left in the holders.
        if (checkCardPassword) {
            val cardPassword = viewModel.responseRegisterViewModel.cardPassword?:throw NullPointerException()
            if (cardPassword.length < 4) {
                postError(viewModel, Error(DorronorErrorCode.CARDPASSWORD.code, mutableListOf(DorronorErrorCode.CARDPASSWORD.message)))
            } else {
                postSuccess(viewModel, viewModel.responseRegisterViewModel)
            }
        }

    }

    /**
     * Acts only on RegisterViewModel; for any other type it posts nothing.
     */
    fun <T>validateNotEmpty(field: String, viewModel: SuperViewModel<T>) {
        if (viewModel is RegisterViewModel) {
            viewModel.fromLocal = true

            if (field.isEmpty()) {
                postError(viewModel, Error(DorronorErrorCode.EMPTY_DATA.code, mutableListOf(DorronorErrorCode.EMPTY_DATA.message)))
                return
            }

            postSuccess(viewModel, ResponseDefault(VALID_MESSAGE))
        }
    }

    /**
     * Hides characters 2 to 4 of an email or 4 to 6 of a phone behind "***". Any other type
     * returns the value unchanged.
     */
    fun maskData(value: String?, type: String): String? {
        try {
            if (value == null) {
                return null
            }
            if (type.equals("email")) {
                val text = value.substring(2, 5)
                return value.replace(text, "***")
            } else if (type.equals("phone")) {
                val text = value.substring(4, 7)
                return value.replace(text, "***")
            }
        } catch (e: Exception) {
            // Values too short for the substring end up here and are returned unmasked.
            DebugDorronor.Log.e("TAG", e.message.toString())
        }

        return value
    }

    /**
     * The data holder is cast because its declared element type differs per view model. notify is
     * set last so observers triggered by it see the new success and data values.
     */
    private fun  <T>postSuccess(model: SuperViewModel<T>, data: Any?) {
        val result = model.responseViewModel

        result.success.value = true
        (result.data as MutableLiveData<Any?>).value = data
        result.notify.value = true
    }

    /**
     * The data holder is left as it was, so observers should check success before reading data.
     */
    private fun <T> postError(model: SuperViewModel<T>, error: Error) {
        val result = model.responseViewModel

        result.success.value = false
        result.error.value = error
        result.notify.value = true
    }

    /**
     * The ".000Z" suffix is literal text. The milliseconds always read 000, and the time is UTC.
     */
    fun getTimestamp(): String {
        val output = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.'000Z'", Locale("pt", "BR"))
        output.timeZone = TimeZone.getTimeZone("UTC")
        return output.format(Date())
    }

}
