/*
 * Models the currency list response with two nested shapes. Currency holds an entry the user owns,
 * with a balance and an id taken from MoedaId. CurrencyDTO holds each offered currency, with its
 * id taken from Id. Both lists and the operation limit are nullable, so a missing key gives null,
 * not an empty list.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.SerializedName

class ResponseExchangeList(
    @SerializedName("MinhasMoedas")
    var myCurrencies: List<Currency>?,
    @SerializedName("Moedas")
    var currencies: List<CurrencyDTO>?,
    @SerializedName("LimiteOperacao")
    var operatorLimit: String?
) {
    override fun toString(): String {
        return "ResponseExchangeList(myCurrencies=$myCurrencies, currencies=$currencies, operatorLimit=$operatorLimit)"
    }

    /**
     * An owned currency entry: Saldo fills balance, and the id key is MoedaId, not Id as in
     * CurrencyDTO.
     */
    class Currency (
        @SerializedName("MoedaId")
        var idServer: Int?,
        @SerializedName("Saldo")
        var balance: Double?,
        @SerializedName("Sigla")
        var currency: String?,
        @SerializedName("Descricao")
        var description: String?,
        @SerializedName("Simbolo")
        var symbol: String?
    ) {
        override fun toString(): String {
            return "Currency(idServer=$idServer, balance=$balance, currency=$currency, description=$description, symbol=$symbol)"
        }
    }

    /**
     * Has the same four keys as ResponseCurrency, with no balance.
     */
    class CurrencyDTO (
        @SerializedName("Id")
        var idServer: Int?,
        @SerializedName("Sigla")
        var currency: String?,
        @SerializedName("Simbolo")
        var symbol: String?,
        @SerializedName("Descricao")
        var description: String?
    ) {
        override fun toString(): String {
            return "CurrencyDTO(idServer=$idServer, currency=$currency, symbol=$symbol, description=$description)"
        }
    }
}
