/*
 * Pair of token and serial, and toString prints both values in full.
 */
package dorronor.com.superdigitalotp.repository.models

class ResponseToken(
    var token: String,
    var serial: String
) {
    override fun toString(): String {
        return "ResponseToken(token='$token', serial='$serial')"
    }
}
