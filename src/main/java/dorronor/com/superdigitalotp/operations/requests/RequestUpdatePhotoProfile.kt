/*
 * Request body carrying a Base64 photo string and a type code, both of which may be null.
 */
package dorronor.com.superdigitalotp.operations.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RequestUpdatePhotoProfile(@Expose @SerializedName("Base64") val photo: String?,
                                @Expose @SerializedName("Tipo") val type: Int?) {

}
