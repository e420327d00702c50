/*
 * Result of a currency exchange, with Portuguese JSON keys mapped by @SerializedName. It
 * implements java.io.Serializable, so instances can go through Java object serialization. It has
 * no @Expose annotations, so a Gson configured to need them would skip every field.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * valueTotalCurrencyOrigin is a String while the other amounts are Double?. Callers need to parse
 * it before doing any arithmetic with the numeric fields.
 */
class ResponseVoucherExchange(
    @SerializedName("SiglaMoedaOrigem")
    var initialCurrencyOrigin: String?,
    @SerializedName("SiglaMoedaDestino")
    var initialCurrencyDestiny: String?,
    @SerializedName("MoedaDestinoValor")
    var valueCurrencyDestiny: Double?,
    @SerializedName("ValorEmDolar")
    var valueInDollar: Double?,
    @SerializedName("Valor")
    var value: Double?,
    @SerializedName("Iof")
    var iof: Double?,
    @SerializedName("ValorTotalMoedaOrigem")
    var valueTotalCurrencyOrigin: String?,
    @SerializedName("Autenticacao")
    var authentication: String?,
    @SerializedName("LancamentoId")
    var launchId: String?,
    @SerializedName("DataCriacao")
    var createdAt: String?
): Serializable {

    override fun toString(): String {
        return "ResponseVoucherExchange(initialCurrencyOrigin=$initialCurrencyOrigin, " +
                "initialCurrencyDestiny=$initialCurrencyDestiny, valueCurrencyDestiny=$valueCurrencyDestiny, " +
                "valueInDollar=$valueInDollar, value=$value, iof=$iof, " +
                "valueTotalCurrencyOrigin=$valueTotalCurrencyOrigin, authentication=$authentication, " +
                "launchId=$launchId, createdAt=$createdAt)"
    }
}
