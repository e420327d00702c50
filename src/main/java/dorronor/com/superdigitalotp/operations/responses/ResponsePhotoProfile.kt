/*
 * Gson model that maps the JSON key "data" to img, which defaults to null.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResponsePhotoProfile (
    @Expose
    @SerializedName("data") var img: String? = null
){
    override fun toString(): String {
        return "ResponsePhotoProfile(data=$img)"
    }
}
