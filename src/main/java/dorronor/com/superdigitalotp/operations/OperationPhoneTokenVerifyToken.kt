package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestChangePhoneTokenizationVerify
import dorronor.com.superdigitalotp.viewmodels.PhoneTokenVerifyCodeViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/**
 * Business logic operation request after  log in
 * verify token send and confirm mobile change
 *
 */
class OperationPhoneTokenVerifyToken(val request: RequestChangePhoneTokenizationVerify) :
    OperationDorroNor() {

    /**
     * Each call makes a new PhoneTokenVerifyCodeViewModel.
     */
    override fun <T> createViewModelForObservable(): SuperViewModel<T> {

        val model = PhoneTokenVerifyCodeViewModel<T>()

        // Every view model built by this operation gets this same request object, not a copy.
        model.request = request

        return model
    }
}
