/*
 * Sends the selected rating option and free-text feedback as OpcaoSelecao and Feedback. Both may
 * be null.
 */
package dorronor.com.superdigitalotp.operations.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RequestRatingApp(
    @Expose
    @SerializedName("OpcaoSelecao")
    val optionSelection: String?,
    @Expose
    @SerializedName("Feedback")
    val feedback: String?
)
