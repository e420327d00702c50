/*
 * Wraps one nullable link whose JSON key is its own name.
 */
package dorronor.com.superdigitalotp.operations.responses

class ResponseBankLink(
    var link: String?
) {
    override fun toString(): String {
        return "ResponseBankLink(link=$link)"
    }
}
