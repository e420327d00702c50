/*
 * Decodes PossuiCarga as a String, not a Boolean, and Mensagens as a nullable list of strings;
 * toString prints the list's contents.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResponseCardRequest (@Expose @SerializedName("PossuiCarga")var ownCharge: String?,
                           @Expose @SerializedName("Mensagens") var posts: List<String>?) {

    override fun toString(): String {
        return "ResponseCardRequest(ownCharge=$ownCharge, posts=$posts)"
    }


}
