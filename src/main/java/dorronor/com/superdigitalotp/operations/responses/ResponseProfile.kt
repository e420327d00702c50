/*
 * Holds a user profile read from JSON, each field filled from the key in its SerializedName
 * annotation. Every field is mutable and starts empty, so a key missing from the response leaves
 * that field at its default. toString prints every field.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.SerializedName

class ResponseProfile {

    @SerializedName("CPF")
    var cpf: String? = null
    @SerializedName("Email")
    var email: String? = null
    @SerializedName("Nome")
    var name: String? = null

    @SerializedName("DocumentoIdentidade")
    var identify: String? = null

    @SerializedName("OrgaoEmissor")
    var organIssuer: String? = null

    @SerializedName("DataNascimento")
    var birth: String? = null

    @SerializedName("Celular")
    var phone: String? = null

    @SerializedName("LocalNascimento")
    var country: String? = null
    /**
     * Unlike the other fields this is a non-null Int, so a response without LocalNascimentoId
     * reads as 0, not null.
     */
    @SerializedName("LocalNascimentoId")
    var countryId: Int = 0

    @SerializedName("Pin")
    var pin: String? = null

    @SerializedName("ReceberPromocoes")
    var promotionEnable: Boolean? = null

    override fun toString(): String {
        return "ResponseProfile(cpf=$cpf, email=$email, name=$name, identify=$identify, organIssuer=$organIssuer, birth=$birth, phone=$phone, country=$country, countryId=$countryId, pin=$pin, promotionEnable=$promotionEnable)"
    }


}
