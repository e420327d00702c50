/*
 * Request body with nullable by, subject and value fields.
 */
package dorronor.com.superdigitalotp.operations.requests

internal class RequestAuth (
    val by : Int?,
    val subject : Int?,
    val value : String?) {

}
