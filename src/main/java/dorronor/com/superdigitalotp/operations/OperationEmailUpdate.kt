package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestEmailUpdate
import dorronor.com.superdigitalotp.viewmodels.EmailViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/**
 * Operation to update the user email with a code and an optional pin
 */
class OperationEmailUpdate(var email:String,var code:String,var pin:String?):OperationDorroNor() {

    /**
     * Each call builds a new EmailViewModel whose request carries the email, code and pin. A null
     * pin is passed on unchanged.
     */
    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val viewModel = EmailViewModel<T>()
        viewModel.request.value = RequestEmailUpdate(email,code,pin)
        return viewModel
    }
}
