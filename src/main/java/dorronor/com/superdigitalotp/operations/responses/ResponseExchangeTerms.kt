/*
 * Carries the contract text and a summary of one exchange request. Both may be null. This class
 * and its nested summary are both Serializable, so the whole object graph can go through Java
 * serialization.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ResponseExchangeTerms(
    @SerializedName("Contrato")
    var contract: String?,
    @SerializedName("ResumoCambio")
    var currencyExchange: CurrencyExchangeDTO?
): Serializable {
    override fun toString(): String {
        return "ResponseExchangeTerms(contract=$contract, currencyExchange=$currencyExchange)"
    }

    /**
     * Summarises one exchange: the origin and destination currency codes and descriptions, the
     * amount in each currency, the exchange rate, IOF, the TaxaVET figure and the realization
     * date. Every value, numbers and date included, arrives as a string, so any arithmetic,
     * comparison or formatting must parse it first.
     */
    class CurrencyExchangeDTO(
        @SerializedName("NumeroSolicitacao")
        var requestNumber: String?,
        @SerializedName("SiglaMoedaOrigem")
        var currencySymbolOrigin: String?,
        @SerializedName("SiglaMoedaDestino")
        var currencySymbolDestination: String?,
        @SerializedName("DescricaoMoedaDestino")
        var descriptionCurrencyDestination: String?,
        @SerializedName("DescricaoMoedaOrigem")
        var descriptionCurrencyOrigin: String?,
        @SerializedName("Valor")
        var value: String?,
        @SerializedName("ValorOutraMoeda")
        var othersValue: String?,
        @SerializedName("TaxaCambio")
        var exchangeTax: String?,
        @SerializedName("Iof")
        var iof: String?,
        @SerializedName("TaxaVET")
        var taxVET: String?,
        @SerializedName("DataRealizacao")
        var dateRealization: String?
    ): Serializable {
        override fun toString(): String {
            return "CurrencyExchangeDTO(requestNumber=$requestNumber, currencySymbolOrigin=$currencySymbolOrigin, currencySymbolDestination=$currencySymbolDestination, descriptionCurrencyDestination=$descriptionCurrencyDestination, descriptionCurrencyOrigin=$descriptionCurrencyOrigin, value=$value, othersValue=$othersValue, exchangeTax=$exchangeTax, iof=$iof, taxVET=$taxVET, dateRealization=$dateRealization)"
        }
    }
}
