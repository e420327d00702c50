/*
 * RequestAuth's by, subject and value fields, plus a nullable code.
 */
package dorronor.com.superdigitalotp.operations.requests

internal class RequestAuthCodeValidate (
    val by : Int?,
    val subject : Int?,
    val value : String?,
    val code: String?) {

}
