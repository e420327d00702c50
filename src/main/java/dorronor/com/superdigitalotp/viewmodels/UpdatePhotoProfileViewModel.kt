/*
 * Adds a LiveData slot for a RequestUpdatePhotoProfile, empty until set, to the inherited
 * SuperViewModel state.
 */
package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.MutableLiveData

import dorronor.com.superdigitalotp.operations.requests.RequestUpdatePhotoProfile

class UpdatePhotoProfileViewModel<T> : SuperViewModel<T>() {

    var request: MutableLiveData<RequestUpdatePhotoProfile> = MutableLiveData()
}
