/*
 * Request body with one barcode string, written by Gson as CodigoBarras and marked @Expose.
 */
package dorronor.com.superdigitalotp.operations.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class RequestBarcodeNumberPaymentSlip(@Expose @SerializedName("CodigoBarras") var barcode : String) {


}
