/*
 * Card password body covering identity data, the current and new passwords, and token delivery
 * fields; every field except cardId is nullable.
 */
package dorronor.com.superdigitalotp.operations.requests

import com.google.gson.annotations.SerializedName

class RequestForgotPasswordCard(@SerializedName("CPF") var cpf: String?,
                                @SerializedName("Email") var email: String?,
                                @SerializedName("Celular") var phone: String?,
                                @SerializedName("DataNascimento") var dateOfBirth: String?,
                                @SerializedName("SenhaAtual") var currentPassword: String?,
                                @SerializedName("SenhaNova") var newPassword: String?,
                                @SerializedName("CartaoId") var cardId: Long,
                                @SerializedName("FormaEnvioToken") var sendFormToken: Int?,
                                @SerializedName("Token") var token: String?,
                                @SerializedName("FinalidadeToken") var goal: Int?) {
    /**
     * Builds a body with only cardId set; the nine other fields are null, so under Gson's default
     * settings, which leave out null fields, the JSON carries just CartaoId.
     */
    constructor(cardId: Long) : this(null, null, null, null, null, null, cardId, null, null, null)

}
