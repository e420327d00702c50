/*
 * Forgot-password body holding four identity values; each field carries @Expose, so it is still
 * written when Gson is set to skip fields without that annotation.
 */
package dorronor.com.superdigitalotp.operations.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RequestForgotPassword(@Expose
                            @SerializedName("CPF") val cpf: String,
                            @Expose
                            @SerializedName("Email") val email: String,
                            @Expose
                            @SerializedName("Celular") val phone: String,
                            @Expose
                            @SerializedName("DataNascimento") val birthdate: String)
