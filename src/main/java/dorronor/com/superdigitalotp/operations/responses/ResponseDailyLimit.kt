/*
 * Carries the daily maximum and the amount used so far, as nullable doubles read by Gson.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ResponseDailyLimit(
    @Expose
    @SerializedName("diarioMax") val limit: Double?
    , @Expose
    @SerializedName("diarioUsado") val used: Double?
): Serializable
