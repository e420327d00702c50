/*
 * Keeps one private Boolean flag in LiveData, written through setIsCash and read through isCash.
 */
package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.MutableLiveData

class BalanceViewModel<T> : SuperViewModel<T>() {

    private val isCash: MutableLiveData<Boolean> = MutableLiveData()

    fun setIsCash(value: Boolean) {
        isCash.value = value
    }

    /**
     * Returns null until setIsCash has run at least once.
     */
    fun isCash(): Boolean? {
        return isCash.value
    }
}
