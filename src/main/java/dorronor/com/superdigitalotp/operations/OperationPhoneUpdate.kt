/*
 * Creates a PhoneViewModel whose request value holds the phone, code and pin given to the
 * constructor.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestPhoneUpdate
import dorronor.com.superdigitalotp.viewmodels.PhoneViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/**
 * Business logic operation request after  log in
 * update the user's own mobile
 *
 */
class OperationPhoneUpdate(var phone: String?, var code: String, var pin: String):
    OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {

        val model = PhoneViewModel<T>()

        // phone is nullable and goes into the request unchanged, with no check here; code and pin
        // are non-null Strings.
        model.request.value =
            RequestPhoneUpdate(
                phone,
                code,
                pin
            )

        return model
    }
}
