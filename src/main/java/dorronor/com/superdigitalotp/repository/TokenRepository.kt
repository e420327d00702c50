/*
 * Builds a six-digit time-based one-time password from a stored seed and reports it, or an error,
 * through the token view model. requestToken checks the seed, generateOtp turns ServerTimeSync's
 * current time value into an upper-case hex counter, and TokenAppOTP combines the secret and the
 * counter. Results are written directly to LiveData.value, so requestToken must be called on the
 * main thread. Both outcomes set success and the payload or error before setting notify, which
 * observers use as the signal.
 */
package dorronor.com.superdigitalotp.repository

import dorronor.com.superdigitalotp.otp.ServerTimeSync
import dorronor.com.superdigitalotp.security.otp.TokenAppOTP
import dorronor.com.superdigitalotp.repository.models.Error
import dorronor.com.superdigitalotp.repository.models.ResponseToken
import dorronor.com.superdigitalotp.repository.room.entities.SeedEntitiy
import dorronor.com.superdigitalotp.utils.DorronorErrorCode
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel
import dorronor.com.superdigitalotp.viewmodels.TokenViewModel

/**
 * Classe responsável por gerar o OTP
 */
internal object TokenRepository {

    /**
     * A missing seed and a seed without a hash both produce SEED_NOT_FOUND. A null serial becomes
     * an empty string in the response.
     */
    fun <T> requestToken(
        tokenViewmodel: TokenViewModel<T>,
        entitiy: SeedEntitiy?
    ){
        if(entitiy == null){
            postError(
                tokenViewmodel,
                Error(DorronorErrorCode.SEED_NOT_FOUND.code,
                    mutableListOf(DorronorErrorCode.SEED_NOT_FOUND.message)))
            return
        }
        if(entitiy.hash == null){
            postError(
                tokenViewmodel,
                Error(DorronorErrorCode.SEED_NOT_FOUND.code,
                    mutableListOf(DorronorErrorCode.SEED_NOT_FOUND.message)))
            return
        }
        val hotpValue = generateOtp(entitiy)
        if(hotpValue == null){
            postError(
                tokenViewmodel,
                Error(DorronorErrorCode.TOKEN_ERROR.code,
                    mutableListOf(DorronorErrorCode.TOKEN_ERROR.message)))
            return
        }
        postToken(tokenViewmodel, ResponseToken(hotpValue, entitiy.serial?:""))

    }

    /**
     * Gera o TOTP de 6 dígitos a partir do hash da seed e do tempo atual em hexadecimal
     */
    private fun generateOtp(entitiy: SeedEntitiy): String {
        // requestToken rejects a null hash before calling this, so the assertion holds for calls
        // that come from there.
        val secret = entitiy.hash!!
        // Example: a time value of 3054 becomes "BEE".
        val counter = java.lang.Long.toHexString(ServerTimeSync.currentOtpTime)
            .toUpperCase()
        // The digit count is passed as the string "6", not as a number.
        return TokenAppOTP.generateTOTP(secret, counter, "6")
    }

    private fun <T>  postToken(model: SuperViewModel<T>, token: ResponseToken) {
        model.responseViewModel.success.value = true
        model.responseViewModel.data.value = token as T
        model.responseViewModel.notify.value = true
    }

    private fun <T> postError(model: TokenViewModel<T>, error: Error) {
        model.responseViewModel.success.value = false
        model.responseViewModel.error.value = error
        model.responseViewModel.notify.value = true
    }

    /**
     * Writes each byte as two lowercase hex digits; for example, bytes 0x0A and -1 give "0aff".
     */
    internal fun toHex(bytes: ByteArray): String
            = bytes.joinToString("") { java.lang.String.format("%02x", it) }


}
