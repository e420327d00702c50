/*
 * Holds a bank's acronym and name from the Sigla and Nome keys.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.SerializedName

/**
 * Has no Expose marks, so a Gson set to require them skips both fields.
 */
class ResponseBank(@SerializedName("Sigla") var acronym: String?,
                   @SerializedName("Nome") var name: String?) {

    override fun toString(): String {
        return "ResponseBank(acronym=$acronym, name=$name)"
    }

}
