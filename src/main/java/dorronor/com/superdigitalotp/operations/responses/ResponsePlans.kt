/*
 * Gson model for one plan entry with non-null core fields, where planValue is a String rather than
 * the Double used in ResponsePlanNoAuthenticated.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResponsePlans(
    @SerializedName("PlanoId")      @Expose var planId      : Long,
    @SerializedName("Nome")         @Expose var name        : String,
    @SerializedName("ValorPlano")   @Expose var planValue   : String,
    @SerializedName("TipoCobranca") @Expose var typeCharging: String,
    @SerializedName("SimboloMoeda") @Expose var currencySymbol: String,
    @SerializedName("Descricao")    @Expose var description : String,
    @SerializedName("Titulo")       @Expose var title       : String,


    @SerializedName("PlanoAtual") var currentPlan       : Boolean?,
    @SerializedName("TermoUso") var useTerms           : Boolean?,
    @SerializedName("AceitePromocoes") var allowPromotions   : Boolean?,

    @SerializedName("Mensagens")   @Expose var messages :List<String>
)
