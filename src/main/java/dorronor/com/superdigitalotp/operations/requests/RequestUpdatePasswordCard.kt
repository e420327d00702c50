/*
 * Request body for a card PIN change, carrying the card id, current PIN and new PIN.
 */
package dorronor.com.superdigitalotp.operations.requests

import com.google.gson.annotations.SerializedName

class RequestUpdatePasswordCard(@SerializedName("CartaoId") var idCard: Long,
                                @SerializedName("PIN") var pin: String,
                                @SerializedName("PINNOVO") var newPin: String){
}
