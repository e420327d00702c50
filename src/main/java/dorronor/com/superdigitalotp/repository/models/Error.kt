/*
 * Error body of a response: a numeric code with its message list.
 */
package dorronor.com.superdigitalotp.repository.models

class Error(
    val code: Int,
    val messages: List<String>
) {
}
