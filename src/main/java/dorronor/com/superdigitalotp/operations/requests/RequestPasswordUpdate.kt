/*
 * Holds the current and the new password for a change, written to JSON as SenhaAtual and
 * SenhaNova. Both may be null.
 */
package dorronor.com.superdigitalotp.operations.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RequestPasswordUpdate(
    @Expose
    @SerializedName("SenhaAtual")
    val currentPassword: String?,
    @Expose
    @SerializedName("SenhaNova")
    val newPassword: String?
)
