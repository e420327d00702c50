/*
 * Supplies a fresh PaymentSlipViewModel typed for ResponseInvoice with no invoice or other input
 * set, so it starts from whatever defaults that view model class has.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.responses.ResponseInvoice
import dorronor.com.superdigitalotp.viewmodels.PaymentSlipViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

class OperationInvoiceDataInfo : OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        return PaymentSlipViewModel<ResponseInvoice>() as SuperViewModel<T>
    }
}
