/*
 * Sends a single nullable CPF value under the JSON key CPF.
 */
package dorronor.com.superdigitalotp.operations.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RequestRegisterFinalize(
    @Expose
    @SerializedName("CPF")
    var cpf: String?)
