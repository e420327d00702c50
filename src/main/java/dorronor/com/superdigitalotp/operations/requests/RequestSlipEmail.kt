/*
 * Carries one nullable transaction identifier, written to JSON under the key ID. The class is
 * Serializable.
 */
package dorronor.com.superdigitalotp.operations.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RequestSlipEmail(@Expose @SerializedName("ID") val transaction: String?) : Serializable
