/*
 * Carries a stamp and its valid_thru value as raw strings, with no date parsing.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * stamp has no SerializedName, so its JSON key is the property name.
 */
class ResponseAuthCode (@Expose var stamp : String,
                        @Expose @SerializedName("valid_thru") var validThru : String) {

    override fun toString(): String {
        return "ResponseAuthCode(stamp='$stamp', validThru='$validThru')"
    }
}
