/*
 * Gson reads a transfer receipt from JSON into this class, taking each property from the key named
 * in its annotation. Every constructor parameter has a default, so a key missing from the JSON
 * leaves its property null, or 0.0 for the two Double amounts.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.SerializedName

/**
 * The receiver property accepts three key spellings: the primary name and two alternates. Gson
 * fills it from whichever of them the JSON holds. desc has no annotation, so Gson matches it by
 * its own name, "desc".
 */
class ResponseTransferReceipt(

    @SerializedName("CodigoCompra")
    var codePurchase: String? = null,
    @SerializedName("Valor")
    var value: String? = null,
    @SerializedName("Autenticacao")
    var autentication: String? = null,
    @SerializedName("DataCriacao")
    var date: String? = null,
    @SerializedName("NumeroCelular")
    var cellNumber: String? = null,
    @SerializedName("Protocolo")
    var protocol: String? = null,
    @SerializedName(value = "Destinatario ", alternate = arrayOf("NomeDestinatario", "Destinatario"))
    var receiver: String? = null,
    @SerializedName("NumeroBilhete")
    var numberBillet: String? = null,
    @SerializedName("SiglaMoedaOrigem")
    var initialCurrencyOrigin: String? = null,
    @SerializedName("SiglaMoedaDestino")
    var initialCurrencyDestiny: String? = null,
    @SerializedName("MoedaDestinoValor")
    var valueCurrencyDestiny: Double = 0.0,
    @SerializedName("ValorEmDolar")
    var valueInDollar: Double = 0.0,
    @SerializedName("ValorTotalMoedaOrigem")
    var valueTotalCurrencyOrigin: String? = null,
    @SerializedName("LancamentoId")
    var launchId: String? = null,
    @SerializedName("MensagemCompartilhamento")
    var shareMessage: String? = null,
    @SerializedName("SimboloMoeda")
    var currencySimbol: String? = null,
    var desc: String? = null) {

    /**
     * Prints every property in declaration order, amounts included, without quoting the strings.
     */
    override fun toString(): String {
        return "ResponseTransferReceipt(codePurchase=$codePurchase, value=$value, autentication=$autentication, date=$date, cellNumber=$cellNumber, protocol=$protocol, receiver=$receiver, numberBillet=$numberBillet, initialCurrencyOrigin=$initialCurrencyOrigin, initialCurrencyDestiny=$initialCurrencyDestiny, valueCurrencyDestiny=$valueCurrencyDestiny, valueInDollar=$valueInDollar, valueTotalCurrencyOrigin=$valueTotalCurrencyOrigin, launchId=$launchId, shareMessage=$shareMessage, currencySimbol=$currencySimbol, desc=$desc)"
    }


}
