package dorronor.com.superdigitalotp.operations.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Sends the code of a TransferConditionsType under the JSON key "Tipo".
 */
class RequestTransferConditions(
    @Expose
    @SerializedName("Tipo")
    var type: Int
)
