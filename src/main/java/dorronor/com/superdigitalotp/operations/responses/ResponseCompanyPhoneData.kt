/*
 * Pairs a mobile phone operator's id with its name as Gson reads them; @Expose keeps both fields
 * for Gson builders that only use exposed fields.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResponseCompanyPhoneData(@Expose @SerializedName("OperadoraCelularId") var phoneCompanyId: Int?,
                               @Expose @SerializedName("NomeOperadora") var companyName: String?) {

    override fun toString(): String {
        return "ResponseCompanyPhoneData(phoneCompanyId=$phoneCompanyId, companyName=$companyName)"
    }


}
