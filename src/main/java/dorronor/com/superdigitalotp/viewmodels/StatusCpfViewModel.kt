/*
 * Keeps a CPF in LiveData and builds a Gson-annotated request body from it, keyed "CPF".
 */
package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.MutableLiveData

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StatusCpfViewModel<T> : SuperViewModel<T>() {

    var cpf: MutableLiveData<String> = MutableLiveData()

    /**
     * If cpf was never set, the body carries an empty string instead of null.
     */
    fun getResquest(): RequestData {
        return RequestData(
            cpf = cpf.value ?: ""
        )
    }

    class RequestData(
        @Expose
        @SerializedName("CPF")
        var cpf: String
    )
}
