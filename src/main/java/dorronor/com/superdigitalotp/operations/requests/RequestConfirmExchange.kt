/*
 * Exchange confirmation body for Gson, carrying the origin and sale amounts as Double, the
 * exchange token and the PIN, all non-null.
 */
package dorronor.com.superdigitalotp.operations.requests

import com.google.gson.annotations.SerializedName

class RequestConfirmExchange(@SerializedName("ValorOrigem") var originValue: Double,
                             @SerializedName("ValorVenda") var saleValue: Double,
                             @SerializedName("Token") var tokenCambio: String,
                             @SerializedName("Pin") var pin: String)
