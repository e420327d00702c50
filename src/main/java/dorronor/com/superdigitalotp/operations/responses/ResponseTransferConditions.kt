/*
 * Holds transfer conditions: current balance from SaldoAtual and fee from Tarifa, both non-null
 * Doubles.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResponseTransferConditions(
        @Expose
        @SerializedName("SaldoAtual")
        var currencyBalance: Double,

        @Expose
        @SerializedName("Tarifa")
        var trafic: Double)
