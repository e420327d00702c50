package dorronor.com.superdigitalotp.viewmodels

import dorronor.com.superdigitalotp.operations.requests.RequestChangePhoneTokenizationVerify

/**
 * Phone token verify code viewmodel to hold a parameter request
 * between screens
 */
class PhoneTokenVerifyCodeViewModel<T> : SuperViewModel<T>() {
    /**
     * Non-null from creation; screens fill in the fields on this default instance.
     */
    var request: RequestChangePhoneTokenizationVerify = RequestChangePhoneTokenizationVerify()
}
