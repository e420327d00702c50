/*
 * Phone-change verification body for Gson, sending a token with contact data; the delivery and
 * purpose codes go under keys ending in Token rather than the plain keys used by
 * RequestChangePhoneTokenization.
 */
package dorronor.com.superdigitalotp.operations.requests

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class RequestChangePhoneTokenizationVerify(
        @SerializedName("FormaEnvioToken")
        private var sendForm: Int = 0,
        @SerializedName("FinalidadeToken")
        private var goal: Int = 0,
        @SerializedName("Token")
        private var token: String? = null,
        @SerializedName("Celular")
        private var cellphone: String? = null,
        @SerializedName("Email")
        private var email: String? = null) : Serializable
