package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.MutableLiveData

import dorronor.com.superdigitalotp.operations.requests.RequestHistoric

/**
 * Historic view model to hold a parameter request
 * between screens
 */
class HistoricViewModel<T> : SuperViewModel<T>() {

    var request: RequestHistoric? = null

    private val isCash = MutableLiveData<Boolean>()

    fun setIsCash(value: Boolean) {
        // setValue throws if called off the main thread.
        isCash.value = value
    }

    /**
     * Null until setIsCash has run.
     */
    fun isCash(): Boolean? {
        return isCash.value
    }
}
