/*
 * Maps the Sucesso JSON flag to a nullable success value, which toString prints inside single
 * quotes.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResponseOrignCampaign(
    @SerializedName("Sucesso")
    @Expose
    val success: Boolean?

){
    override fun toString(): String {
        return "ResponseOrignCampaign(success='$success')"
    }
}
