/*
 * Holds a count of times shown; toString prints that count.
 */
package dorronor.com.superdigitalotp.operations.responses

class ResponseFrontdoor(
    var timesShown: Int
) {
    override fun toString(): String {
        return "ResponseFrontdoor(timesShown=$timesShown)"
    }
}
