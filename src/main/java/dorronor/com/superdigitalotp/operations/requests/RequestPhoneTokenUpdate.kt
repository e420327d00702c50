/*
 * Pairs a nullable phone number and token under the JSON keys Telefone and Token. The class is
 * Serializable.
 */
package dorronor.com.superdigitalotp.operations.requests

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RequestPhoneTokenUpdate(
    @SerializedName("Telefone") var phone: String?,
    @SerializedName("Token") var token: String?
) : Serializable
