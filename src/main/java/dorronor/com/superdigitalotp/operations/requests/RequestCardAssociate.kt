/*
 * Gson request body that sends a card's number, card PIN and CVV. It can also carry a name, a
 * nickname, a type code, a chip flag and optional details of another person (CPF, birthdate,
 * cellphone).
 */
package dorronor.com.superdigitalotp.operations.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only cardNumber and cardPin are non-null; Gson leaves the other fields out when they are null,
 * unless it is configured to serialize nulls.
 */
class RequestCardAssociate(
    @Expose
    @SerializedName("NumeroCartao")
    var cardNumber: String,

    @Expose
    @SerializedName("NomeCartao")
    var cardName: String?,

    @Expose
    @SerializedName("Pin")
    var pin: String?,

    @Expose
    @SerializedName("PinCartao")
    var cardPin: String,

    @Expose
    @SerializedName("CVV")
    var cvv: String?,

    @Expose
    @SerializedName("UsadoPorOutraPessoa")
    var usedByAnotherPerson: Boolean?,

    @Expose
    @SerializedName("CPFDoAdicional")
    var aditionalCPF: String?,

    @Expose
    @SerializedName("DataNascimentoDoAdicional")
    var aditionalBirthdate: String?,

    @Expose
    @SerializedName("CelularDoAdicional")
    var aditionalCellphone: String?,

    @Expose
    @SerializedName("ApelidoCartao")
    var cardNickname: String?,

    @Expose
    @SerializedName("TipoCartao")
    var typeCard: Int?,

    @Expose
    @SerializedName("CartaoComChip")
    var cardWithChip: Boolean?
)
