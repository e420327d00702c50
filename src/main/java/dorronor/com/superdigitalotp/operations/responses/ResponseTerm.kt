/*
 * Holds one term string; unlike its neighbours it has no SerializedName annotation.
 */
package dorronor.com.superdigitalotp.operations.responses

class ResponseTerm(var term: String) {
    override fun toString(): String {
        return "ResponseTerm(term='$term')"
    }
}
