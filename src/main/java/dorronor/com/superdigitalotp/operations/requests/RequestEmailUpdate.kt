/*
 * Email update body for Gson; the code property goes out under the Token key, and all three values
 * may be null.
 */
package dorronor.com.superdigitalotp.operations.requests

import com.google.gson.annotations.SerializedName

class RequestEmailUpdate(@SerializedName("Email") var email: String?,
                         @SerializedName("Token") var code: String?,
                         @SerializedName("Pin") var pin: String?)
