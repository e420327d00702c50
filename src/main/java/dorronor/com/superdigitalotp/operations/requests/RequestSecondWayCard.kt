/*
 * Sends a reason, card id, acceptance flag and PIN, all non-null. The reason's JSON form follows
 * its type, RequestConditionsSecondWayCard.ReasonsRequest.
 */
package dorronor.com.superdigitalotp.operations.requests

import com.google.gson.annotations.SerializedName

class RequestSecondWayCard(
    @SerializedName("MotivoSolicitacaoId")
    var reasonId: RequestConditionsSecondWayCard.ReasonsRequest,
    @SerializedName("CartaoId")
    var cardId: Long,
    @SerializedName("Aceite")
    var isAccept: Boolean,
    @SerializedName("PIN")
    var pin: String
)
