/*
 * Carries an account check result with an action code, a name and a profile image URL; every
 * parameter defaults to null, so Kotlin also generates a no-argument constructor.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.SerializedName

class ResponseCheckAccount(@SerializedName("Acao") var action: Int? = null,
                           @SerializedName("Nome") var name: String? = null,
                           @SerializedName("UrlImagemPerfil") var profileImageUrl: String? = null) {

    override fun toString(): String {
        return "ResponseCheckAccount(action=$action, name=$name, profileImageUrl=$profileImageUrl)"
    }

}
