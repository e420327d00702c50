/*
 * Gson model for a bill lookup reply, mapping Portuguese JSON keys through @SerializedName onto
 * fee, time limits, due date, nominal and updated values, barcode, PIN and scheduling fields.
 * Every constructor parameter has a default, so Kotlin also emits a no-arg constructor, and any
 * key absent from the JSON leaves its field null. The object supports both cloning and Java
 * serialization.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or renaming a field makes copies serialized earlier unreadable.
 */
class ResponseInvoice(

        @SerializedName("Tarifa") @Expose var rate: String? = null,
        @SerializedName("ValorTarifa") @Expose var rateValue: Double? = null,
        @SerializedName("HorarioLimiteInicial") @Expose var initialTimeLimit: String? = null,
        @SerializedName("HorarioLimiteFinal") @Expose var finalTimeLimit: String? = null,
        @SerializedName("Vencimento") @Expose var maturity: String? = null,
        @SerializedName("Pagamento") @Expose var payment: String? = null,
        @SerializedName("ValorNominal") @Expose var nominalValue: Double? = null,
        @SerializedName("ValorAtualizado") @Expose var updatedValue: Double? = null,
        @SerializedName("PermiteAlteracao") @Expose var canChange: Boolean? = null,
        @SerializedName("Multa") @Expose var trafficTicket: Double? = null,
        @SerializedName("Desconto") @Expose var discount: Double? = null,
        @SerializedName("Cedente") @Expose var assignor: String? = null,
        @SerializedName("Pagante") @Expose var paying: String? = null,
        @SerializedName("CodigoBarras") @Expose var barcode: String? = null,
        @SerializedName("CobrancaTarifa") @Expose var chargeFee: Boolean? = null,
        @SerializedName("Pin") @Expose var pin: String? = null,
        @SerializedName("Agendar") @Expose var schedule: Boolean? = null,
        @SerializedName("DataAgendamento") @Expose var dateSchedule: String? = null,
        @SerializedName("Identificacao") @Expose var identification: String? = null,
        @SerializedName("ValorCalculado") @Expose var calculateValue: Double? = null,
        @SerializedName("ProtocoloIdConsulta") @Expose var protocolId: Int? = null

        ) : Cloneable, Serializable {

    override fun toString(): String {
        return "ResponseInvoice(rate=$rate, rateValue=$rateValue, initialTimeLimit=$initialTimeLimit, finalTimeLimit=$finalTimeLimit, maturity=$maturity, payment=$payment, nominalValue=$nominalValue, updatedValue=$updatedValue, canChange=$canChange, trafficTicket=$trafficTicket, discount=$discount, assignor=$assignor, paying=$paying, barcode=$barcode, chargeFee=$chargeFee, pin=$pin, schedule=$schedule, dateSchedule=$dateSchedule, identification=$identification, calculateValue=$calculateValue, protocolId=$protocolId)"
    }

    // Object.clone copies each field reference into a new instance; all fields are Strings or
    // boxed numbers and booleans, which are immutable, so edits to the copy never reach the
    // original. Callers receive Any and must cast it back to ResponseInvoice.
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

}
