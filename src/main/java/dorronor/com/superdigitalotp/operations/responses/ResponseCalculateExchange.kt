/*
 * Holds an exchange quote, its sale value, iof, rate, total and a token, with every field kept as
 * a String rather than a number.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Implements Serializable, and every field is a String, so the whole quote can be written through
 * Java serialization.
 */
class ResponseCalculateExchange(@SerializedName("ValorVenda") var saleValue: String?,
                                @SerializedName("Iof") var iof: String?,
                                @SerializedName("Taxa") var rate: String?,
                                @SerializedName("Total") var total: String?,
                                @SerializedName("Token") var token: String?)
    : Serializable {

    override fun toString(): String {
        return "ResponseCalculateExchange(saleValue=$saleValue, iof=$iof, rate=$rate, total=$total, token=$token)"
    }

}
