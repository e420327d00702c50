package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.MutableLiveData

import dorronor.com.superdigitalotp.operations.requests.RequestPromotionAccept

/**
 * Promotion accept viewmodel to hold a parameter request
 * between screens
 */
class PromotionAcceptViewModel<T> : SuperViewModel<T>() {
    /**
     * Starts with no value, so readers must handle null before a request is set.
     */
    var request: MutableLiveData<RequestPromotionAccept> = MutableLiveData()
}
