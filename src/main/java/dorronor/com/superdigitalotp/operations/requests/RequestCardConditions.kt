/*
 * Single-field Gson body sending a Long card type code under TipoCartao.
 */
package dorronor.com.superdigitalotp.operations.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RequestCardConditions(
    @Expose
    @SerializedName("TipoCartao")
    var typeCard: Long
)
