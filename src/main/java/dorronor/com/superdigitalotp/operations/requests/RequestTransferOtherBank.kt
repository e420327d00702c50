/*
 * Builds the request body for a transfer to another bank, with a Gson JSON key on each field. It
 * also has two helpers that turn formatted text into request values: getPersonType finds the
 * typePerson code from a document's digit count, and replaceCommaByPoint parses an amount for
 * value.
 */
package dorronor.com.superdigitalotp.operations.requests

import com.google.gson.annotations.SerializedName

class RequestTransferOtherBank(@SerializedName("Destinatario") var receiver: String,
                               @SerializedName("TipoPessoa") var typePerson: Int,
                               @SerializedName("Documento")var document: String,
                               @SerializedName("Banco") var bank: String,
                               @SerializedName("Agencia") var agency: String,
                               @SerializedName("Conta") var account: String,
                               @SerializedName("Digito")var digit: String,
                               @SerializedName("TipoConta") var typeAccount: Int,
                               @SerializedName("Valor")var value:Double,
                               @SerializedName("Pin")var pin:String,
                               @SerializedName("Favorito")var isFavorite:Boolean,
                               @SerializedName("Contato")var contactNumber: String){

    /**
     * Takes typePerson and pin last and passes them to the primary constructor in its own order,
     * so callers must follow this order.
     */
    constructor(nameReceiver: String,document:String,bankCode:String,
                agency: String,account:String,digit:String,accountType:Int,
                value:Double,isFavourite:Boolean,contactNumber: String,typePerson: Int,pin:String):
            this(nameReceiver,typePerson,document,bankCode,agency,account,digit,accountType,value,pin,isFavourite,contactNumber)

    companion object {

        fun getPersonType(document: String): Int {
            var personType = 0
            // Removes dots, dashes and slashes before counting, so 11 digits gives 1, 14 digits
            // gives 2, and any other length stays 0.
            val documentNumber = document.replace("\\.".toRegex(), "").replace("-".toRegex(), "").replace("/".toRegex(), "")

            if(documentNumber.length == 11)
                personType = 1
            else if(documentNumber.length == 14)
                personType = 2

            return personType

        }

        fun replaceCommaByPoint(value:String):Double{
            val currencyFormat = value.replace("\\.".toRegex(), "").replace(",".toRegex(), ".")
            return currencyFormat.replace(" ".toRegex(), "").toDouble()
        }

    }

}
