/*
 * Maps a balance payload with Portuguese keys onto currency, value, symbol and account type, all
 * nullable.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * value is a Double, so amounts carry binary floating-point rounding; format it before showing it
 * as money.
 */
class ResponseBalance(@Expose @SerializedName("Moeda") var currency: String?,
                      @Expose @SerializedName("Valor") var value: Double?,
                      @Expose @SerializedName("Simbolo") var currencySymbol: String?,
                      @Expose @SerializedName("TipoConta") var accountType: String?) {

    override fun toString(): String {
        return "ResponseBalance(currency=$currency, value=$value, currencySymbol=$currencySymbol, accountType=$accountType)"
    }
}
