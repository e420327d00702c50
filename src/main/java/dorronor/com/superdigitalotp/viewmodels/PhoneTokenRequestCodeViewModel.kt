package dorronor.com.superdigitalotp.viewmodels

import dorronor.com.superdigitalotp.operations.requests.RequestChangePhoneTokenization

/**
 * Phone token request code viewmodel to hold a parameter request
 * between screens
 */
class PhoneTokenRequestCodeViewModel<T> : SuperViewModel<T>() {
    /**
     * Never null: it starts as a fresh default request that screens fill in.
     */
    var request: RequestChangePhoneTokenization = RequestChangePhoneTokenization()
}
