/*
 * Gson target for a currency entry with its balance under Saldo, holding the same fields as
 * MyCurrency but not inheriting from ResponseCurrency.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.SerializedName

public class MyCurrencyTemp(@SerializedName("MoedaId") var idServer:Int?,@SerializedName("Sigla") var currency:String?,
                            @SerializedName("Simbolo") var symbol:String?,@SerializedName("Descricao") var description:String?,
                            @SerializedName("Saldo") var value:Double?) {


}
