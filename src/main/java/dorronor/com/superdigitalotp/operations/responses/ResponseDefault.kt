/*
 * Wraps one server message string, which Gson reads under its Kotlin field name.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.Expose

class ResponseDefault(
    @Expose
    var message: String
) {
    override fun toString(): String {
        return "ResponseDefault(message='$message')"
    }
}
