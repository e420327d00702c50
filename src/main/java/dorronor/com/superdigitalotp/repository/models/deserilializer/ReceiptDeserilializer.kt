/*
 * Turns a receipt JSON object into one of seven receipt model classes, chosen by the string in its
 * "TipoComprovante" member. deserialize compares that member with each constant in turn and passes
 * the whole element to a new Gson with the matching top-level class. Each top-level class holds
 * the "Sucesso" flag and a nested Dados, which carries the type string and the receipt-specific
 * fields under "Receipt". The result is typed Any?, so callers must check which class they got, or
 * null, before use.
 */
package dorronor.com.superdigitalotp.repository.models.deserilializer

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.lang.reflect.Type

/**
 * Registered for some target type, it returns a differently shaped object, so whatever receives
 * the result has to cast it. typeOfT and context are not read.
 */
class ReceiptDeserilializer : JsonDeserializer<Any> {

    /**
     * Each value must equal the incoming "TipoComprovante" string exactly. Matching is not by
     * prefix, so "ComprovanteTransferenciaDocTed" fails the RECEIPT_TRANSFER test and is caught by
     * the next one. These are instance properties, not const, so each deserializer instance holds
     * its own copies.
     */
    val RECEIPT_TRANSFER = "ComprovanteTransferencia"
    val RECEIPT_TRANSFER_DOC_TED = "ComprovanteTransferenciaDocTed"
    val RECURRENT_CHARGE = "ComprovantesCargasRecorrentes"
    val CHARGE_DOC_TED = "ComprovanteCargaDocTed"
    val RECEIPT_CURRENCY_EXCHANGE = "ComprovanteCambioMoeda"
    val RECEIPT_CHARGE_PREPAID = "ComprovanteCargaPrePago"
    val RECEIPT_PHONE_RECHARGE = "ComprovanteRecargaCelular"


    /**
     * Envelope for a plain transfer receipt. The same Sucesso/Dados shape repeats in every Main
     * class below, and only the nested receipt class differs.
     */
    open class ReceiptTransferMain (
        @SerializedName("Sucesso")  @Expose val successLegacy : Boolean,
        @SerializedName("Dados")  @Expose val dataLegacy : Dados?
    ) {
        /**
         * Gson calls this no-arg constructor before filling fields, so a response without
         * "Sucesso" or "Dados" keeps false and null here.
         */
        internal constructor() : this(false, null)

        /**
         * Dados and the receipt classes below have no no-arg constructor, so Gson creates them
         * without running one. A key missing from the JSON then leaves its field at the JVM
         * default, null or 0, even though the Kotlin type is non-null.
         */
        inner class Dados(
            @SerializedName("TipoComprovante")  @Expose val tipoComprovante : String,
            @SerializedName("Receipt")  @Expose val comprovante : ComprovanteTransfer
        ){
            // Amounts here are Long. A JSON value such as 12.0 still parses, but 12.5 makes Gson
            // throw while reading "Valor".
            open inner class ComprovanteTransfer(
                @SerializedName("Destinatario")  @Expose var destinatario : String,
                @SerializedName("Portador")  @Expose val portador : String,
                @SerializedName("Categoria")  @Expose val categoria : String,
                @SerializedName("TipoComprovanteId")  @Expose val tipoComprovanteId : Long,
                @SerializedName("SimboloMoeda")  @Expose val simboloMoeda : String,
                @SerializedName("Valor")  @Expose val valor : Long,
                @SerializedName("Autenticacao")  @Expose val autenticacao : String,
                @SerializedName("DataCriacao")  @Expose val dataCriacao: String,
                @SerializedName("LancamentoId")  @Expose val lancamentoId : Long
            )
        }

    }


    /**
     * Envelope for a transfer sent by DOC/TED, which adds bank, branch, account and fee fields to
     * the transfer receipt.
     */
    open class ReceiptTransferDocTedMain(
        @SerializedName("Sucesso")  @Expose val successLegacy : Boolean,
        @SerializedName("Dados")  @Expose val dataLegacy : Dados?
    ) {
        internal constructor() : this(false, null)

        inner class Dados(
            @SerializedName("TipoComprovante")  @Expose val tipoComprovante : String,
            @SerializedName("Receipt")  @Expose val comprovante : ComprovanteTransferDocTed
        ){
            // Only in this receipt is dataCriacao declared nullable, so code reading it must
            // handle null here but not in the other receipt classes.
            inner class ComprovanteTransferDocTed(
                @SerializedName("Banco")  @Expose var banco : String,
                @SerializedName("NomeDestinatario")  @Expose var nomeDestinatario : String,
                @SerializedName("DocumentoDestinatario")  @Expose var documentoDestinatario: String,
                @SerializedName("Tarifa")  @Expose var tarifa : Long,
                @SerializedName("SimboloMoeda")  @Expose var simboloMoeda : String,
                @SerializedName("TipoComprovanteId")  @Expose var tipoComprovanteId : Long,
                @SerializedName("Portador")  @Expose var portador : String,
                @SerializedName("Categoria")  @Expose var categoria : String,
                @SerializedName("Agencia")  @Expose var agencia : Long,
                @SerializedName("Conta")  @Expose var conta : String,
                @SerializedName("TipoConta")  @Expose var tipoConta : String,
                @SerializedName("Valor")  @Expose var valor : Long,
                @SerializedName("Autenticacao")  @Expose var autenticacao : String,
                @SerializedName("DataCriacao")  @Expose var dataCriacao : String?,
                @SerializedName("LancamentoId")  @Expose var lancamentoId : Long
            )
        }

    }


    /**
     * Envelope for a charge made by DOC/TED, chosen when the type string is CHARGE_DOC_TED.
     */
    open class ReceiptChargeDocTedMain(
        @SerializedName("Sucesso")  @Expose val successLegacy : Boolean,
        @SerializedName("Dados")  @Expose val dataLegacy : Dados?
    ) {
        internal constructor() : this(false, null)

        inner class Dados(
            @SerializedName("TipoComprovante")  @Expose val tipoComprovante : String,
            @SerializedName("Receipt")  @Expose val comprovante : ComprovanteChargeDocTed
        ){
            // Unlike the transfer receipts, valor is a Double here, so a fractional "Valor" such
            // as 12.5 is accepted, while "Tarifa" is still a Long.
            inner class ComprovanteChargeDocTed(
                @SerializedName("Tarifa")  @Expose val tarifa : Long,
                @SerializedName("AgenciaConta")  @Expose val agenciaConta : String,
                @SerializedName("TipoComprovanteId")  @Expose val tipoComprovanteId : Long,
                @SerializedName("SimboloMoeda")  @Expose val simboloMoeda : String,
                @SerializedName("Categoria")  @Expose val categoria : String,
                @SerializedName("Valor")  @Expose val valor : Double,
                @SerializedName("Autenticacao")  @Expose val autenticacao : String,
                @SerializedName("DataCriacao")  @Expose val dataCriacao : String,
                @SerializedName("LancamentoId")  @Expose val lancamentoId : Long
            )
        }

    }


    /**
     * Envelope for the recurrent-charge receipt, selected by RECURRENT_CHARGE.
     */
    open class ReceiptRecurrentChargeMain (
        @SerializedName("Sucesso")  @Expose val successLegacy : Boolean,
        @SerializedName("Dados")  @Expose val dataLegacy : Dados?
    ) {
        internal constructor() : this(false, null)

        inner class Dados(
            @SerializedName("TipoComprovante")  @Expose val tipoComprovante : String,
            @SerializedName("Receipt")  @Expose val comprovante : ComprovanteRecurrentCharge
        ) {
            // Carries only amount, authentication, creation date and entry id. Any other keys in
            // "Receipt" are ignored by Gson.
            inner class ComprovanteRecurrentCharge(
                @SerializedName("Valor")  @Expose val valor : Long,
                @SerializedName("Autenticacao")  @Expose val autenticacao : String,
                @SerializedName("DataCriacao")  @Expose val dataCriacao: String,
                @SerializedName("LancamentoId")  @Expose val lancamentoId : Long
            )
        }

    }


    /**
     * Envelope for a currency-exchange receipt, selected by RECEIPT_CURRENCY_EXCHANGE.
     */
    open class ReceiptCurrencyMain(
        @SerializedName("Sucesso")  @Expose val successLegacy : Boolean,
        @SerializedName("Dados")  @Expose val dataLegacy : Dados?
    ) {
        internal constructor() : this(false, null)

        inner class Dados(
            @SerializedName("TipoComprovante")  @Expose val tipoComprovante : String,
            @SerializedName("Receipt")  @Expose val comprovante : ComprovanteCurrencyExchange
        ) {

            // Every amount and rate here is a Double, so fractional values from the JSON are kept
            // as they are.
            inner class ComprovanteCurrencyExchange(
                @SerializedName("SiglaMoeda")  @Expose var siglaMoeda : String,
                @SerializedName("SiglaMoedaDestino")  @Expose var siglaMoedaDestino : String,
                @SerializedName("SiglaMoedaOrigem")  @Expose var siglaMoedaOrigem : String,
                @SerializedName("MoedaDestinoValor")  @Expose var moedaDestinoValor : Double,
                @SerializedName("ValorEmDolar")  @Expose var valorEmDolar : Double,
                @SerializedName("ValorTotalMoedaOrigem")  @Expose var valorTotalMoedaOrigem : Double,
                @SerializedName("TaxaDolar")  @Expose var taxaDolar : Double,
                @SerializedName("TaxaCambio")  @Expose var taxaCambio : Double,
                @SerializedName("Iof")  @Expose var iof : Double,
                @SerializedName("TaxaVET")  @Expose var taxaVET : Double,
                @SerializedName("Categoria")  @Expose var categoria : String,
                @SerializedName("TipoComprovanteId")  @Expose var tipoComprovanteId : Long,
                @SerializedName("Valor")  @Expose var valor : Double,
                @SerializedName("Autenticacao")  @Expose var autenticacao : String,
                @SerializedName("DataCriacao")  @Expose var dataCriacao : String,
                @SerializedName("LancamentoId")  @Expose var lancamentoId : Long
            )

        }

    }

    /**
     * Envelope for a prepaid charge receipt, selected by RECEIPT_CHARGE_PREPAID.
     */
    open class ReceiptCahrgePrepaidMain(
        @SerializedName("Sucesso")  @Expose val successLegacy : Boolean,
        @SerializedName("Dados")  @Expose val dataLegacy : Dados?
    ) {
        internal constructor() : this(false, null)

        inner class Dados(
            @SerializedName("TipoComprovante")  @Expose val tipoComprovante : String,
            @SerializedName("Receipt")  @Expose val comprovante : ComprovanteChargePrepaid
        ){
            // Fee and amount are Long, so each must be a whole number in the JSON, for example
            // 1500 and not 15.5.
            inner class ComprovanteChargePrepaid(
                @SerializedName("Tarifa")  @Expose var tarifa : Long,
                @SerializedName("Banco")  @Expose var banco : String,
                @SerializedName("Categoria")  @Expose var categoria : String,
                @SerializedName("TipoComprovanteId")  @Expose var tipoComprovanteId : Long,
                @SerializedName("SimboloMoeda")  @Expose var simboloMoeda : String,
                @SerializedName("LancamentoId")  @Expose var lancamentoId : Long,
                @SerializedName("Valor")  @Expose var valor : Long,
                @SerializedName("Autenticacao")  @Expose var autenticacao : String,
                @SerializedName("DataCriacao")  @Expose var dataCriacao : String
            )
        }

    }

    /**
     * Envelope for a phone recharge receipt, selected by RECEIPT_PHONE_RECHARGE.
     */
    open class ReceiptPhoneRechargeMain(
        @SerializedName("Sucesso")  @Expose val successLegacy : Boolean,
        @SerializedName("Dados")  @Expose val dataLegacy : Dados?
    ) {
        internal constructor() : this(false, null)


        inner class Dados(
            @SerializedName("TipoComprovante")  @Expose val tipoComprovante : String,
            @SerializedName("Receipt")  @Expose val comprovante : ComprovantePhoneRecharge
        ) {

            // "CodigoCompra" is read as a Long, so it must be numeric in the JSON, while
            // "Telefone" stays a String.
            inner class ComprovantePhoneRecharge(
                @SerializedName("CodigoCompra")  @Expose var codigoCompra : Long,
                @SerializedName("Telefone")  @Expose var telefone : String,
                @SerializedName("Operadora")  @Expose var operadora : String,
                @SerializedName("Portador")  @Expose var portador : String,
                @SerializedName("Categoria")  @Expose var categoria : String,
                @SerializedName("SimboloMoeda")  @Expose var simboloMoeda : String,
                @SerializedName("TipoComprovanteId")  @Expose var tipoComprovanteId : Long,
                @SerializedName("Valor")  @Expose var valor : Long,
                @SerializedName("Autenticacao")  @Expose var autenticacao : String,
                @SerializedName("DataCriacao")  @Expose var dataCriacao : String,
                @SerializedName("LancamentoId")  @Expose var lancamentoId : Long
            )
        }
    }



    // Picks the receipt model from the "TipoComprovante" value of the JSON object
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Any? {

        // The discriminator is looked up on the object passed in, not inside its "Dados" member.
        val typeProperty = "TipoComprovante"
        // A null json fails here with a NullPointerException, and a non-object element, such as an
        // array, makes asJsonObject throw.
        val jsonObject = json!!.asJsonObject

        // Comparing with a JsonPrimitive makes a string member equal only when its text matches
        // exactly. Each branch calls get again on the same key, and the first match returns.
        if (jsonObject.get(typeProperty).equals(JsonPrimitive(RECEIPT_TRANSFER))){
            // A plain Gson() has no custom adapters registered, so this deserializer is not
            // invoked again. It also ignores @Expose, so every field is mapped by its
            // @SerializedName.
            return Gson().fromJson(json, ReceiptTransferMain::class.java)
        } else if (jsonObject.get(typeProperty).equals(JsonPrimitive(RECEIPT_TRANSFER_DOC_TED))) {
           return Gson().fromJson(json, ReceiptTransferDocTedMain::class.java)
        } else if (jsonObject.get(typeProperty).equals(JsonPrimitive(RECURRENT_CHARGE))){
           return Gson().fromJson(json, ReceiptRecurrentChargeMain::class.java)
        } else if (jsonObject.get(typeProperty).equals(JsonPrimitive(CHARGE_DOC_TED))){
           return Gson().fromJson(json, ReceiptChargeDocTedMain::class.java)
        } else if (jsonObject.get(typeProperty).equals(JsonPrimitive(RECEIPT_CURRENCY_EXCHANGE))){
           return Gson().fromJson(json, ReceiptCurrencyMain::class.java)
        } else if (jsonObject.get(typeProperty).equals(JsonPrimitive(RECEIPT_CHARGE_PREPAID))){
           return Gson().fromJson(json, ReceiptCahrgePrepaidMain::class.java)
        } else if (jsonObject.get(typeProperty).equals(JsonPrimitive(RECEIPT_PHONE_RECHARGE))){
           return Gson().fromJson(json, ReceiptPhoneRechargeMain::class.java)
        }

        // Reached when the type string matches none of the seven constants, for example a
        // differently cased value such as "comprovantetransferencia".
        return null
    }


}
