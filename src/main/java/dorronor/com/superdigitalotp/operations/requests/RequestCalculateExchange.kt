/*
 * Exchange calculation request: both currency ids are required ints, while both amounts are
 * nullable, and Gson's default settings omit a null amount. Gson writes them as MoedaOrigemId,
 * MoedaDestinoId, ValorOrigem and ValorDestino.
 */
package dorronor.com.superdigitalotp.operations.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RequestCalculateExchange(
    @Expose
    @SerializedName("MoedaOrigemId") var currencyOriginId: Int,
    @Expose
    @SerializedName("MoedaDestinoId") var curencyDetinyId : Int,
    @Expose
    @SerializedName("ValorOrigem") var valueOrigin : Double?,
    @Expose
    @SerializedName("ValorDestino") var valueDestiny : Double?) {

}
