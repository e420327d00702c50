package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.MutableLiveData

import dorronor.com.superdigitalotp.operations.requests.RequestSavePassword

/**
 * Password viewmodel to hold a parameter request
 * between screens
 */
class PasswordViewModel<T> : SuperViewModel<T>() {
    /**
     * The request value stays null until a screen posts or sets it.
     */
    var request: MutableLiveData<RequestSavePassword> = MutableLiveData()
}
