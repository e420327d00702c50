package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.MutableLiveData

import dorronor.com.superdigitalotp.operations.requests.RequestRatingApp

/**
 * Rating viewmodel to hold a parameter request
 * between screens
 */
class RatingViewModel<T> : SuperViewModel<T>() {

    /**
     * The value stays null until a rating request is set.
     */
    var request: MutableLiveData<RequestRatingApp> = MutableLiveData()

}
