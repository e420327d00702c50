/*
 * Holds the terms of a card request. These are the condition text, whether a fee is charged with
 * its amount and description, an acceptance flag and a reason id. It also holds the plan's card
 * allowance, the cards already used and the current balance, all nullable.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.SerializedName

/**
 * cardsByPlan and usedCards are kept as separate counts with no remainder computed here, so a
 * caller comparing them must handle either one being null.
 */
class ResponseCardRequestConditions(@SerializedName("Condicao") var conditions: String?,
                                    @SerializedName("CobrarTarifa") var chargeRate: Boolean?,
                                    @SerializedName("ValorTarifa") var rateValue: Double?,
                                    @SerializedName("DescricaoTarifa") var rateDescription: String?,
                                    @SerializedName("Aceite")var accept: Boolean?,
                                    @SerializedName("MotivoSolicitacaoId") var reasonId: Int?,
                                    @SerializedName("QuantidadeCartoesPlanoContratado") var cardsByPlan: Int?,
                                    @SerializedName("QuantidadeCartoesUtilizados") var usedCards: Int?,
                                    @SerializedName("SaldoAtual") var currentBalance: Double?) {

    /**
     * Prints all nine properties in constructor order.
     */
    override fun toString(): String {
        return "ResponseCardRequestConditions(conditions=$conditions, chargeRate=$chargeRate, rateValue=$rateValue, rateDescription=$rateDescription, accept=$accept, reasonId=$reasonId,cardsByPlan=$cardsByPlan, usedCards=$usedCards, currentBalance=$currentBalance )"
    }

}
