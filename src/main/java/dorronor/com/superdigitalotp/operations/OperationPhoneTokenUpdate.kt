package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestPhoneTokenUpdate
import dorronor.com.superdigitalotp.viewmodels.PhoneTokenViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/**
 * Business logic operation request after  log in
 * update mobile allocated for super digital app
 *
 */
class OperationPhoneTokenUpdate(var phone: String?, var pin: String) : OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {

        val model = PhoneTokenViewModel<T>()

        // Phone may be null and is passed on with the pin unchecked. Each call builds a new
        // PhoneTokenViewModel.
        model.request.value =
            RequestPhoneTokenUpdate(phone, pin)

        return model
    }
}
