/*
 * Describes a transfer with type, credit account data, description, amount, PIN, favorite flag and
 * contact, all non-null.
 */
package dorronor.com.superdigitalotp.operations.requests

import com.google.gson.annotations.SerializedName

class RequestSendTransfer(

    @SerializedName("Tipo")
    var type: Int,
    @SerializedName("DadosContaCorrenteCredito")
    var currentData: String,
    @SerializedName("Descricao")
    var description: String,

    @SerializedName("Valor")
    var value: Double,
    @SerializedName("Pin")
    var pin: String,
    @SerializedName("Favorito")
    var isFavorite: Boolean,
    @SerializedName("Contato")
    var contact: String
) {

    /**
     * Takes the PIN last and forwards the values by position. For example, (1, "acc", "d", 10.0,
     * true, "c", "1234") yields pin "1234", isFavorite true and contact "c".
     */
    constructor(typeAccount: Int, currentData: String,
                description: String, value: Double, isFavorite: Boolean,
                contact: String, pin: String)
            : this(typeAccount, currentData, description, value, pin, isFavorite, contact)
}
