package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.MutableLiveData

import dorronor.com.superdigitalotp.operations.requests.RequestPhoneTokenUpdate

/**
 * Phone token viewmodel to hold a parameter request
 * between screens
 */
class PhoneTokenViewModel<T> : SuperViewModel<T>() {
    /**
     * LiveData wrapper whose value is null until a request is set.
     */
    var request: MutableLiveData<RequestPhoneTokenUpdate> = MutableLiveData()
}
