/*
 * Holds a single count of how often a tutorial was shown.
 */
package dorronor.com.superdigitalotp.operations.responses

class ResponseTutorial(
    var timesShown: Int) {

    override fun toString(): String {
        return "ResponseTutorial(timesShown=$timesShown)"
    }


}
