/*
 * Gson model for a pin with current and new passwords; without @Expose, Gson set to require that
 * annotation skips all three fields.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.SerializedName

class ResponsePin (
    @SerializedName("Pin") var pin: String,
    @SerializedName("SenhaAtual") var movePassword: String,
    @SerializedName("NovaSenha") var newMovePassword: String){
    override fun toString(): String {
        return "ResponsePin(pin='$pin', movePassword='$movePassword', newMovePassword='$newMovePassword')"
    }
}
