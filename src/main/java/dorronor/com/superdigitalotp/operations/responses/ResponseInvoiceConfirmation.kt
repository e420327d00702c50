/*
 * Gson model for the reply confirming a bill payment; value and creation date stay unparsed
 * strings. launchId has no default, so Kotlin callers must always supply it.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ResponseInvoiceConfirmation(
        @Expose @SerializedName("LancamentoId") var launchId: Int?,
        @Expose @SerializedName("Autenticacao") var authentication: String? = null,
        @Expose @SerializedName("Valor") var value: String? = null,
        @Expose @SerializedName("Protocolo") var protocol: String? = null,
        @Expose @SerializedName("DataCriacao") var dateStarted: String? = null) : Serializable {

    override fun toString(): String {
        return "ResponseInvoiceConfirmation(launchId=$launchId, authentication=$authentication, value=$value, protocol=$protocol, dateStarted=$dateStarted)"
    }
}
