package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.MutableLiveData

import dorronor.com.superdigitalotp.operations.requests.RequestPhoneUpdate

/**
 * Phone viewmodel to hold a parameter request
 * between screens
 */
class PhoneViewModel<T> : SuperViewModel<T>() {
    /**
     * The value is null until set; active observers are notified on each set.
     */
    var request: MutableLiveData<RequestPhoneUpdate> = MutableLiveData()
}
