/*
 * Login body with CPF, password and a remember flag; all three are nullable, exposed to Gson and
 * read-only after construction.
 */
package dorronor.com.superdigitalotp.operations.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RequestLogin(
        @Expose
        @SerializedName("CPF")
        val cpf: String?,
        @Expose
        @SerializedName("Senha")
        val password: String?,
        @Expose
        @SerializedName("Lembrar")
        val remember: Boolean?)
