/*
 * Request body for a same-bank transfer, with Gson writing the transfer type under Tipo and the
 * credit account data under DadosContaCorrenteCredito.
 */
package dorronor.com.superdigitalotp.operations.requests

import com.google.gson.annotations.SerializedName

class RequestTransferCheckAccount (@SerializedName("Tipo")var type:Int,
                                   @SerializedName("DadosContaCorrenteCredito")var currentAccountData : String)
