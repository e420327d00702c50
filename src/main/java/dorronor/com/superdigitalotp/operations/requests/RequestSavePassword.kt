/*
 * Wraps one nullable, read-only password value that is emitted under the JSON key pw.
 */
package dorronor.com.superdigitalotp.operations.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RequestSavePassword(
    @Expose
    @SerializedName("pw")
    val pw: String?)
