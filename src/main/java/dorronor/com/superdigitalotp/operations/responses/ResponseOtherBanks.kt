/*
 * Maps one bank entry's Id, Codigo and Nome keys to nullable fields, so an entry missing any key
 * still parses, with that field null.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResponseOtherBanks(
        @Expose @SerializedName("Id")
        var id: Int?,
        @Expose @SerializedName("Codigo")
        var code: String?,
        @Expose @SerializedName("Nome")
        var name: String?
){
    override fun toString(): String {
        return "ResponseOtherBanks(id=$id, code=$code, name=$name)"
    }
}
