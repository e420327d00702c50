/*
 * Bank and amount request, written by Gson as Banco and Valor; @Expose keeps both under
 * expose-only filtering.
 */
package dorronor.com.superdigitalotp.operations.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RequestBankLink(
    @SerializedName("Banco")
    @Expose
    var bank: String?,
    @SerializedName("Valor")
    @Expose
    var value: Double?){
}
