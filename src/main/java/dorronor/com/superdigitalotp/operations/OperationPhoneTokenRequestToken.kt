package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestChangePhoneTokenization
import dorronor.com.superdigitalotp.viewmodels.PhoneTokenRequestCodeViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/**
 * Business logic operation request after  log in
 * change mobile allocated for super digital app and request a token
 *
 */
class OperationPhoneTokenRequestToken(val request: RequestChangePhoneTokenization) :
    OperationDorroNor() {

    /**
     * Each call makes a new PhoneTokenRequestCodeViewModel.
     */
    override fun <T> createViewModelForObservable(): SuperViewModel<T> {

        val model = PhoneTokenRequestCodeViewModel<T>()

        // Every view model built by this operation gets this same request object, not a copy.
        model.request = request

        return model
    }
}
