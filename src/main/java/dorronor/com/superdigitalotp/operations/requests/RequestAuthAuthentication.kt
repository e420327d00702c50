/*
 * RequestAuth's by, subject and value fields, plus a nullable cpf.
 */
package dorronor.com.superdigitalotp.operations.requests

internal class RequestAuthAuthentication (
    val by : Int?,
    val subject : Int?,
    val value : String?,
    val cpf: String?) {

}
