/*
 * Carries registration data, with every property bound to a JSON key through field-targeted
 * SerializedName and Expose annotations. Properties are nullable but have no defaults, so code
 * that builds one must pass all seven values. Phone entries nest as a list of the inner Telefone
 * class.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResponseRegister(@field:SerializedName("Nome")
                                @field:Expose
                                var name: String?,

                       @field:SerializedName("PassoAtual")
                       @field:Expose
                       var staepCurreence: Long?,

                       @field:SerializedName("DeviceID")
                       @field:Expose
                       var deviceID: String?,

                       @field:SerializedName("Canal")
                       @field:Expose
                       var chanel: Long?,

                       @field:SerializedName("Email")
                       @field:Expose
                       var email: String?,

                       @field:SerializedName("Telefones")
                       @field:Expose
                       var phones: List<Telefone>?,

                       @field:SerializedName("CPF")
                       @field:Expose
                       var cpf: String?) {

    /**
     * One phone entry from Telefones, holding area code, phone type id and number; as an inner
     * class, each instance is tied to an enclosing ResponseRegister.
     */
    inner class Telefone(
            @field:SerializedName("DDD")
            @field:Expose
            var ddd: Long?,

            @field:SerializedName("TipoTelefoneId")
            @field:Expose
            var typePhoneId: Long?,

            @field:SerializedName("Celular")
            @field:Expose
            var phone: String?)
}
