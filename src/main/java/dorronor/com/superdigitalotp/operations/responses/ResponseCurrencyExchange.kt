/*
 * Holds the exchange payload from the server: the user's own currency entries, the full currency
 * list and an operation limit as text. The myCurrencies getter turns each raw owned entry into a
 * MyCurrency, typed as ResponseCurrency.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class ResponseCurrencyExchange(
    @SerializedName("MinhasMoedas")
    private var myCurrencyTemps: ArrayList<MyCurrencyTemp>?,
    @SerializedName("Moedas") var currencies: ArrayList<ResponseCurrency>?,
    @SerializedName("LimiteOperacao") var limiteOperacao: String?
) : Serializable {
    override fun toString(): String {
        return "ResponseCurrency(myCurrencies=$myCurrencyTemps, currencies=$currencies, msg=$limiteOperacao)"
    }

    /**
     * Throws if MinhasMoedas was absent or null. It builds a new list on every read, so edits to
     * the returned list are lost.
     */
    val myCurrencies: ArrayList<ResponseCurrency> get() {
        val tempList = ArrayList<ResponseCurrency>()
        myCurrencyTemps!!.forEach {
            tempList.add(MyCurrency(it.idServer, it.currency, it.symbol, it.description, it.value))
        }
        return tempList
    }
}
