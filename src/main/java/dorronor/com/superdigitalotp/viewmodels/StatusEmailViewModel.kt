/*
 * Keeps an email address in LiveData and builds a Gson-annotated request body from it, keyed
 * "Email".
 */
package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.MutableLiveData

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StatusEmailViewModel<T> : SuperViewModel<T>() {

    var email: MutableLiveData<String> = MutableLiveData()

    /**
     * If email was never set, the body carries an empty string instead of null.
     */
    fun getResquest(): RequestData {
        return RequestData(
            email = this.email.value ?: ""
        )
    }

    class RequestData(
        @Expose
        @SerializedName("Email")
        var email: String
    )
}
