/*
 * ResponseCurrency subclass that adds a value, with every field nullable and null by default.
 */
package dorronor.com.superdigitalotp.operations.responses

class MyCurrency(override var idServer:Int? = null,override var currency:String? = null, override var symbol:String? = null,
                 override var description:String? = null, var value:Double? = null) : ResponseCurrency(idServer,currency,symbol,description) {


}
