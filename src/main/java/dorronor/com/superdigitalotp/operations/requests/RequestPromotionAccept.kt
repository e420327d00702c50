/*
 * Carries one non-null flag, serialized as ReceberPromocoes, that records whether promotions are
 * accepted.
 */
package dorronor.com.superdigitalotp.operations.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RequestPromotionAccept(
    @Expose
    @SerializedName("ReceberPromocoes")
    var promotionsAccept: Boolean)
