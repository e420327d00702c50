/*
 * Stores a receipt id in LiveData and wraps it in a RequestReceipt on demand.
 */
package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.MutableLiveData

/**
 * Receipt viewmodel to hold a parameter request
 * between screens
 */
class ReceiptViewModel<T> : SuperViewModel<T>() {

    private val id = MutableLiveData<Long>()

    fun setId(value: Long) {
        id.value = value
    }

    fun getId(): Long? {
        return id.value
    }

    /**
     * Throws NullPointerException when setId has not run, because getId then returns null.
     */
    fun getRequest(): RequestReceipt {
        return RequestReceipt(getId()!!)
    }

    class RequestReceipt(var id: Long)
}
