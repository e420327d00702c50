/*
 * Holds account, email, plan and cellphone strings that Gson fills from short JSON keys; the
 * setters are private, so other code can only read them.
 */
package dorronor.com.superdigitalotp.otp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Account data deserialized with Gson.
 */
class AccountInfo {

    @SerializedName("Acc")
    @Expose
    var account: String? = null
        private set

    @SerializedName("Ema")
    @Expose
    var email: String? = null
        private set

    @SerializedName("Pln")
    @Expose
    var plan: String? = null
        private set

    @SerializedName("Cel")
    @Expose
    var cellphone: String? = null
        private set

}
