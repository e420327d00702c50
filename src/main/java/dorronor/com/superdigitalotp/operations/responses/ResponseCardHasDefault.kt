/*
 * Holds one non-null flag telling whether a default card is set.
 */
package dorronor.com.superdigitalotp.operations.responses

class ResponseCardHasDefault(
    var hasCardDefault: Boolean
) {
    override fun toString(): String {
        return "ResponseCardHasDefault(hasCardDefault=$hasCardDefault)"
    }
}
