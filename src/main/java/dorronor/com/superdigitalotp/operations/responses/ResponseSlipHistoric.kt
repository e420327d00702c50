/*
 * Holds a slip history with a total count, a pending total and a list of Slip entries under the
 * lower-case keys total, totalPendente and boletos; pending is a String while total is an Int.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResponseSlipHistoric(@SerializedName("total")
                                    @Expose
                                    var total: Int, @SerializedName("totalPendente")
                           @Expose
                           var pending: String, @SerializedName("boletos")
                           @Expose
                           var slips: List<Slip>)
