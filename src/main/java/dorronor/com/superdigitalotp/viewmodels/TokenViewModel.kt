/*
 * Keeps an Int token in private LiveData; getToken returns null until setToken runs.
 */
package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.MutableLiveData

class TokenViewModel<T> : SuperViewModel<T>() {

    private var token: MutableLiveData<Int> = MutableLiveData()

    /**
     * Assigns value directly, so this must be called on the main thread.
     */
    fun setToken(token: Int) {
        this.token.value = token
    }

    fun getToken(): Int? {
        return this.token.value
    }
}
