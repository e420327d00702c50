/*
 * Chooses a plan by id and confirms it with a PIN. The id goes out as ModalidadeId.
 */
package dorronor.com.superdigitalotp.operations.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RequestPlan(
    @Expose
    @SerializedName("ModalidadeId")
    var id: Long,

    @Expose
    @SerializedName("Pin")
    var pin: String) {

    /**
     * Prints only the pin, so id never appears in the output.
     */
    override fun toString(): String {
        return "RequestPlan(" +
                "pin='$pin'" +
                ")"
    }
}
