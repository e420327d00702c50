/*
 * Pairs a receipt type string with a Receipt object read from the TipoComprovante and Comprovante
 * keys; both default to null, so either may be absent.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResponseReceipt(

       @SerializedName("TipoComprovante")
       @Expose
       var receiptType:String?=null,

       @SerializedName("Comprovante")
       @Expose
       var receipt: Receipt?=null) {

    override fun toString(): String {
        return "ResponseReceipt(receiptType='$receiptType', receipt=$receipt)"
    }
}
