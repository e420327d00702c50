/*
 * Asks for a slip with an expiration date and amount, both nullable, confirmed by a non-null PIN.
 * The class is Serializable.
 */
package dorronor.com.superdigitalotp.operations.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RequestSlip(
    @Expose
    @SerializedName("Vencimento") val expirationDate: String?,
    @Expose
    @SerializedName("Valor")
    val price: Double?,
    @Expose
    @SerializedName("Pin")
    val pin: String
) : Serializable
