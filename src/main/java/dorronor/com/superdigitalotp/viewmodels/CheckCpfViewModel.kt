/*
 * Stores a cpf string in private LiveData and turns it into a RequestCpf on demand through
 * getRequest.
 */
package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.MutableLiveData

class CheckCpfViewModel<T> : SuperViewModel<T>() {
    private val cpf: MutableLiveData<String> = MutableLiveData()

    fun setCpf(value: String) {
        this.cpf.value = value
    }

    fun getCpf(): String {
        return cpf.value.toString()
    }

    /**
     * If setCpf was never called, the request carries the text "null".
     */
    fun getRequest(): RequestCpf {
        return RequestCpf(getCpf().toString())
    }

    class RequestCpf(val cpf: String)
}
