/*
 * Sends a phone number, code and PIN. The property code is written under the JSON key Token.
 */
package dorronor.com.superdigitalotp.operations.requests

import com.google.gson.annotations.SerializedName

class RequestPhoneUpdate(
    @SerializedName("Telefone") var phone: String?,
    @SerializedName("Token") var code: String?,
    @SerializedName("Pin") var pin: String?
)
