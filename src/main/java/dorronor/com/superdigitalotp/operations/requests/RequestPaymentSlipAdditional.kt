/*
 * Describes a payment slip as a Gson-mapped body whose Kotlin names differ from the JSON keys. For
 * example, maturity is written as Vencimento and protocolId as ProtocoloIdConsulta. toString
 * prints every property for logging.
 */
package dorronor.com.superdigitalotp.operations.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only nominalValue, updatedValue, canChange and protocolId default to null. Every other parameter
 * must be passed, even if only as null. Skipping a defaulted value while still giving
 * trafficTicket therefore needs named arguments.
 */
class RequestPaymentSlipAdditional(
    @Expose
    @SerializedName("Vencimento")
    var maturity: String?,
    @Expose
    @SerializedName("ValorNominal")
    var nominalValue: Double? = null,
    @Expose
    @SerializedName("ValorAtualizado")
    var updatedValue: Double? = null,
    @Expose
    @SerializedName("PermiteAlteracao")
    var canChange: Boolean? = null,
    @Expose
    @SerializedName("Multa")
    var trafficTicket: Double?,
    @Expose
    @SerializedName("Desconto")
    var discount: Double?,
    @Expose
    @SerializedName("Cedente")
    var assignor: String?,
    @Expose
    @SerializedName("CodigoBarras")
    var barcode: String?,
    @Expose
    @SerializedName("Identificacao")
    var identification: String?,
    @SerializedName("ProtocoloIdConsulta")
    @Expose
    var protocolId: Int? = null
)  {

    /**
     * Prints all ten properties in constructor order and shows null for unset values.
     */
    override fun toString(): String {
        return "RequestPaymentSlipAdditional(" +
                "maturity=$maturity, " +
                "nominalValue=$nominalValue, " +
                "updatedValue=$updatedValue, " +
                "canChange=$canChange, " +
                "trafficTicket=$trafficTicket, " +
                "discount=$discount, " +
                "assignor=$assignor, " +
                "barcode=$barcode, " +
                "identification=$identification, " +
                "protocolId=$protocolId" +
                ")"
    }
}
