/*
 * Carries a RequestSlipEmail and supplies a new EmailSlipViewModel with that transaction as its
 * request value; no observer is overridden, so result handling is whatever OperationDorroNor
 * provides.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestSlipEmail
import dorronor.com.superdigitalotp.viewmodels.EmailSlipViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

class OperationSlipEmail(var transaction : RequestSlipEmail) : OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val model = EmailSlipViewModel<T>()
        model.request.value = transaction
        return model
    }
}
