/*
 * Gson model for a history reply. The "Entradas" and "Saidas" totals arrive as raw strings, and
 * "Movimentacoes" arrives as a list of nested HistoricItem records. Because every field carries
 * @Expose, a Gson built with excludeFieldsWithoutExposeAnnotation still maps them all.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResponseHistoric(
    @SerializedName("Entradas") @Expose var incoming: String?,
    @SerializedName("Saidas") @Expose var outgoing: String?,
    @SerializedName("Movimentacoes") @Expose var moviments: List<HistoricItem>?
) {

    override fun toString(): String {
        // Interpolating moviments calls each HistoricItem.toString; if anything throws, the stack
        // trace is printed and an empty string is returned instead.
        try {
            return "ResponseHistoric(incoming=$incoming, outgoing=$outgoing, moviments=$moviments)"
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Only hasReceipt lacks a default, so Kotlin code building an item must pass it while omitting
     * the rest.
     */
    class HistoricItem(
        @SerializedName("Id") @Expose var id: Long? = null,
        @SerializedName("Moeda") @Expose var currency: String? = null,
        @SerializedName("Valor") @Expose var value: Double? = null,
        @SerializedName("Data") @Expose var date: String? = null,
        @SerializedName("Descricao") @Expose var description: String? = null,
        @SerializedName("Estabelecimento") @Expose var establichment: String? = null,
        @SerializedName("Tipo") @Expose var type: Int? = null,
        @SerializedName("Receipt") @Expose var hasReceipt: Boolean?
    ) {

        override fun toString(): String {
            return "HistoricItem(id=$id, currency=$currency, value=$value, date=$date, description=$description, establichment=$establichment, type=$type, hasReceipt=$hasReceipt)"
        }
    }

}
