/*
 * Wraps one non-null password string as a response object.
 */
package dorronor.com.superdigitalotp.operations.responses

class ResponseGetPassword (
    var pass: String
)
