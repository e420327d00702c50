/*
 * Gson model for one phone contact entry; its nine nullable fields map to the JSON keys named in
 * @SerializedName. Each secondary constructor fills one subset of fields and passes null for the
 * rest, so the constructor chosen decides which keys carry values.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResponsePhoneContact (
    @Expose
    @SerializedName("ID") var id: Long?,
    @Expose
    @SerializedName("Nome") var name: String?,
    @Expose
    @SerializedName("Ddd") var ddd: Int?,
    @Expose
    @SerializedName("OperadoraId") var operator: Int?,
    @Expose
    @SerializedName("Operadora") var operatorName: String?,
    @Expose
    @SerializedName("Celular") var number: String?,
    @Expose
    @SerializedName("Valor") var value: Double?,
    @Expose
    @SerializedName("OperadoraCelularProdutoId") var mobileOperatorProductId: Int?,
    @Expose
    @SerializedName("Pin") var pin: String?
) {
    override fun toString(): String {
        return "ResponsePhoneContact(id=$id, name=$name, ddd=$ddd, operator=$operator, operatorName=$operatorName, number=$number, value=$value, mobileOperatorProductId=$mobileOperatorProductId, pin=$pin)"
    }
    /**
     * The fourth argument lands in mobileOperatorProductId, not operator; id, operator,
     * operatorName, value and pin stay null.
     */
    constructor(name: String, ddd: Int, number: String, companyPhoneOperatorId: Int) : this(null,name,ddd,null,null,number,null,companyPhoneOperatorId,null)

    constructor(id: Long , pin: String) : this(id,null,null,null,null,null,null,null,pin)

    constructor(ddd: Int, phonenumber: String, value: Double, operator: Int, auxAddPhone: Boolean)
            : this(null,null,ddd,operator,null,phonenumber, value,null,null)

    /**
     * Here the fourth argument goes to operator instead. auxAddPhone is not stored and only keeps
     * this signature apart from the four-argument constructor above.
     */
    constructor(name: String, ddd: Int, phonenumber: String,
                operatorId: Int, auxAddPhone: Boolean)
            : this(null,name,ddd,operatorId,null,phonenumber,null,null,null)

    /**
     * Sets both the product id and the pin, while operator stays null.
     */
    constructor(ddd: Int, phonenumber: String, value: Double, productIdFromCompanyOperator: Int, pin: String)
            : this(null,null,ddd,null,null,phonenumber, value,productIdFromCompanyOperator,pin)

}
