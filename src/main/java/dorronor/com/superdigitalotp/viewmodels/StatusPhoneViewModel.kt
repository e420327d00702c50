/*
 * Keeps a phone number in LiveData and builds a Gson-annotated request body from it, keyed
 * "Celular".
 */
package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.MutableLiveData

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StatusPhoneViewModel<T> : SuperViewModel<T>() {

    var phone: MutableLiveData<String> = MutableLiveData()

    /**
     * If phone was never set, the body carries an empty string instead of null.
     */
    fun getResquest(): RequestData {
        return RequestData(
            phone = this.phone.value ?: ""
        )
    }

    class RequestData(
        @Expose
        @SerializedName("Celular")
        var phone: String
    )
}
