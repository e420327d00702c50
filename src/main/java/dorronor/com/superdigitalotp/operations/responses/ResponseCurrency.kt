/*
 * Holds one currency as Gson reads it from the server JSON keys; each field is nullable and
 * defaults to null, so a missing key leaves it null.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The class and its properties are open, so a subclass can extend or override these four fields.
 */
open class ResponseCurrency(
    @SerializedName("Id") open var idServer: Int? = null
    , @SerializedName("Sigla") open var currency: String? = null
    , @SerializedName("Simbolo") open var symbol: String? = null
    , @SerializedName("Descricao") open var description: String? = null
): Serializable {
    override fun toString(): String {
        return "ResponseCurrency(idServer=$idServer, currency=$currency, symbol=$symbol, description=$description)"
    }
}
