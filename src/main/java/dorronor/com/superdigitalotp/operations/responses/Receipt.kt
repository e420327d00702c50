/*
 * Describes the JSON body of a transaction receipt so that Gson can turn it into a Receipt object.
 * SerializedName binds each constructor property to a Portuguese JSON key. The one property
 * without that annotation, recipient, is matched by its own name. Every property is nullable with
 * a null default, so a key missing from a response leaves its property null.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Because every constructor parameter has a default, Kotlin also emits a no-argument constructor
 * that Gson can call before filling in the keys it finds. The val properties can only be set at
 * construction or by Gson's reflection, while the var ones can be reassigned later. Expose has an
 * effect only when the Gson instance is built to drop unexposed fields. Amounts come in mixed
 * types: value and the exchange figures are Double, rate and the ids are Long, and discount,
 * efetiveValue and valueDestiny stay as String.
 */
class Receipt (

        @Expose
        var recipient : String? = null,

        @SerializedName("Portador")
        @Expose
        val carrier : String? = null,

        @SerializedName("Tarifa")
        @Expose
        val rate : Long? = null,

        @SerializedName("AgenciaConta")
        @Expose
        val accountAgency : String? = null,

        @SerializedName("TipoComprovanteId")
        @Expose
        val receiptTypeId : Long? = null,

        @SerializedName("SimboloMoeda")
        @Expose
        val currencySymbol : String? = null,

        @SerializedName("Categoria")
        @Expose
        val category : String? = null,

        @SerializedName("Valor")
        @Expose
        val value : Double? = null,

        @SerializedName("Autenticacao")
        @Expose
        val authentication : String? = null,

        @SerializedName("DataCriacao")
        @Expose
        val dateCreation : String? = null,

        @SerializedName("LancamentoId")
        @Expose
        val launchId : Long? = null,

        @SerializedName("SiglaMoeda")
        @Expose
        var currencyAcronym : String? = null,

        @SerializedName("SiglaMoedaDestino")
        @Expose
        var currencyAcronymDestiny : String? = null,

        @SerializedName("SiglaMoedaOrigem")
        @Expose
        var currencyOrigenAcronym : String? = null,

        @SerializedName("MoedaDestinoValor")
        @Expose
        var currencyDestinyValue : Double? = null,

        @SerializedName("ValorEmDolar")
        @Expose
        var velueInDollar : Double? = null,

        @SerializedName("ValorTotalMoedaOrigem")
        @Expose
        var valueTotalCurrencyOrigen : Double? = null,

        @SerializedName("TaxaDolar")
        @Expose
        var rateDollar : Double? = null,

        @SerializedName("TaxaCambio")
        @Expose
        var rateExchange : Double? = null,

        @SerializedName("Iof")
        @Expose
        var iof : Double? = null,

        @SerializedName("TaxaVET")
        @Expose
        var rateVET : Double? = null,

        @SerializedName("CodigoCompra")
        @Expose
        var purchaseCode : Long? = null,

        @SerializedName("Telefone")
        @Expose
        var phone : String ?=null,

        @SerializedName("Operadora")
        @Expose
        var operator : String ?=null,

        @SerializedName("Banco")
        @Expose

        var bank : String? = null,

        @SerializedName("NomeDestinatario")
        @Expose
        var destinataryName : String? = null,

        @SerializedName("DocumentoDestinatario")
        @Expose
        var destinataryDocument : String? = null,

        @SerializedName("Agencia")
        @Expose
        var agency : Long? = null,

        @SerializedName("Conta")
        @Expose
        var account : String? = null,

        @SerializedName("TipoConta")
        @Expose
        var accountType : String? = null,

        @SerializedName("CodigoBarras")
        @Expose
        var barcode : String? = null,

        @SerializedName("Desconto")
        @Expose
        var discount : String? = null,


        @SerializedName("NomeCartao")
        @Expose
        var cardName : String? = null,

        @SerializedName("ValorEfetivo")
        @Expose
        var efetiveValue : String? = null,

        @SerializedName("ValorDestino")
        @Expose
        var valueDestiny : String? = null,

        @SerializedName("InfoEstabelecimento")
        @Expose
        var establishmentInfo : String? = null,

        @SerializedName("NumeroBilhete")
        @Expose
        var ticktNumber : String?=null,

        @SerializedName("FinalCartao")
        @Expose
        var cardFinalNumber : String? = null,

        @SerializedName("Destinatario")
        @Expose
        var destinatary : String? = null
) {
    // Receipt is a plain class rather than a data class, so it gets no generated toString, equals
    // or hashCode, and equality stays by identity. This override lists every property in
    // declaration order, so a new constructor property will not appear here unless it is also
    // added to this string.
    override fun toString(): String {
        // Null properties print as the word null, so a receipt where only value is 12.5 renders as
        // Receipt(recipient=null, ..., value=12.5, ...).
        return "Receipt(recipient=$recipient, carrier=$carrier, rate=$rate, accountAgency=$accountAgency, " +
                "receiptTypeId=$receiptTypeId, currencySymbol=$currencySymbol, category=$category, value=$value, " +
                "authentication=$authentication, dateCreation=$dateCreation, launchId=$launchId, " +
                "currencyAcronym=$currencyAcronym, currencyAcronymDestiny=$currencyAcronymDestiny, " +
                "currencyOrigenAcronym=$currencyOrigenAcronym, currencyDestinyValue=$currencyDestinyValue, " +
                "velueInDollar=$velueInDollar, valueTotalCurrencyOrigen=$valueTotalCurrencyOrigen, " +
                "rateDollar=$rateDollar, rateExchange=$rateExchange, iof=$iof, rateVET=$rateVET, " +
                "purchaseCode=$purchaseCode, phone=$phone, operator=$operator, bank=$bank, " +
                "destinataryName=$destinataryName, destinataryDocument=$destinataryDocument, agency=$agency, " +
                "account=$account, accountType=$accountType, barcode=$barcode, discount=$discount, " +
                "cardName=$cardName, efetiveValue=$efetiveValue, valueDestiny=$valueDestiny, " +
                "establishmentInfo=$establishmentInfo, ticktNumber=$ticktNumber, " +
                "cardFinalNumber=$cardFinalNumber, destinatary=$destinatary)"
    }
}
