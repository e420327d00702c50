package dorronor.com.superdigitalotp.viewmodels

/**
 * Phone verify view model to hold a parameter request
 * between screens
 */
class PhoneVerifyViewModel<T> : SuperViewModel<T>() {
    /**
     * Empty until a screen assigns it; as a plain property it notifies no observers.
     */
    var phonenumber: String = ""
}
