/*
 * Card replacement request body for Gson, naming the card and a numeric reason.
 */
package dorronor.com.superdigitalotp.operations.requests

import com.google.gson.annotations.SerializedName

class RequestConditionsSecondWayCard(@SerializedName("CartaoId") var cardId: Long,
                                     @SerializedName("MotivoSolicitacaoId") var reasonRequestId: Int) {

    /**
     * Pass a constant's code, not the enum itself, as reasonRequestId; for example
     * REASON_THEFT.code gives 2.
     */
    enum class ReasonsRequest(val code: Int) {

        REASON_LOSS(1), REASON_THEFT(2), REASON_EXTRAVIO(3)
    }
}
