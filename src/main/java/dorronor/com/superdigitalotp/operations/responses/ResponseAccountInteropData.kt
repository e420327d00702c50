/*
 * Holds account identity fields from a JSON response, namely agency, account, check digit, bank,
 * holder name and documents. Gson maps them from Portuguese keys such as Agencia and Conta onto
 * short Kotlin property names.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Not every parameter has a default, so Kotlin emits no no-argument constructor here, unlike
 * Receipt.
 */
class ResponseAccountInteropData (
        @SerializedName("Agencia")
        @Expose
        var ag : String?,
        @SerializedName("Nome")
        @Expose
        var name : String?,
        @SerializedName("Documento")
        @Expose
        var document : String?,
        @SerializedName("Digito")
        @Expose
        var digit : String?,
        @SerializedName("Conta")
        @Expose
        var cc : String?,
        @SerializedName("Banco")
        @Expose
        var bank : String?,
        @SerializedName("CPF")
        @Expose
        var cpf : String?,
        @SerializedName("BancoId")
        @Expose
        var bankId : Int? = null,
        @SerializedName("Label")
        @Expose
        var label : String
) {
    override fun toString(): String {
        // label alone is wrapped in single quotes, so label=abc prints as label='abc'.
        return "ResponseAccountInteropData(ag=$ag, name=$name, document=$document, digit=$digit, cc=$cc, " +
                "bank=$bank, cpf=$cpf, bankId=$bankId, label='$label')"
    }
}
