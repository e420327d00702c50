/*
 * Holds one operator product's pricing as read from JSON: its id, a variable price flag, a minimum
 * and maximum value and a sale price.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * All five are nullable, so a key absent from the JSON stays null rather than becoming zero, and
 * toString then prints null for it.
 */
class ResponseCompanyPhoneValues(@Expose @SerializedName("OperadoraCelularProdutoId") var productPhoneOperatorId: Long?,
                                 @Expose @SerializedName("FlagPrecoVariavel") var flagVariablePrice: Int?,
                                 @Expose @SerializedName("ValorMinimo") var minValue: Double?,
                                 @Expose @SerializedName("ValorMaximo") var maxValue: Double?,
                                 @Expose @SerializedName("PrecoVenda") var salePrice: Double?) {

    override fun toString(): String {
        return "ResponseCompanyPhoneValues(productPhoneOperatorId=$productPhoneOperatorId, flagVariablePrice=$flagVariablePrice, minValue=$minValue, maxValue=$maxValue, salePrice=$salePrice)"
    }


}
