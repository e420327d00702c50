/*
 * Phone-change request body for Gson, carrying contact data plus a delivery code and a purpose
 * code.
 */
package dorronor.com.superdigitalotp.operations.requests

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Fields are private, so callers can set them only through the constructor; both Int codes default
 * to 0.
 */
class RequestChangePhoneTokenization (
        @SerializedName("Celular")
        private var cellphoneNumber: String? = null,
        @SerializedName("Email")
        private var email: String? = null,
        @SerializedName("FormaEnvio")
        private var sendForm: Int = 0,
        @SerializedName("Finalidade")
        private var goal: Int = 0 ) : Serializable
