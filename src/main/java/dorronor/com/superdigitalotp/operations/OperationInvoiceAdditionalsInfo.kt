/*
 * Builds a PaymentSlipViewModel that already holds the invoice given to the constructor in its
 * invoice value.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.responses.ResponseInvoice
import dorronor.com.superdigitalotp.viewmodels.PaymentSlipViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

class OperationInvoiceAdditionalsInfo (var invoice: ResponseInvoice ) : OperationDorroNor() {
    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val viewModel = PaymentSlipViewModel<ResponseInvoice>()
        viewModel.invoice.value = invoice
        // The cast is unchecked because of type erasure, so a caller whose T is not
        // ResponseInvoice only fails later, where values are read as T.
        return viewModel as SuperViewModel<T>
    }
}
