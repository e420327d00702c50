package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.viewmodels.PhoneVerifyViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/**
 * Business logic operation request after  log in
 * verify if mobile allocated for super digital app
 *
 */
class OperationPhoneTokenVerify(var phone: String?) : OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {

        val model = PhoneVerifyViewModel<T>()

        // A null phone throws NullPointerException here, when the view model is built, not when
        // the operation is constructed.
        model.phonenumber = phone!!

        return model
    }
}
