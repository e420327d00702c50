/*
 * Builds a PaymentSlipViewModel and puts the constructor's invoice into its invoice value before
 * returning it as SuperViewModel<T>.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.responses.ResponseInvoice
import dorronor.com.superdigitalotp.viewmodels.PaymentSlipViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

class OperationInvoiceExecute(var invoice: ResponseInvoice) : OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val viewModel = PaymentSlipViewModel<ResponseInvoice>()
        // A new view model is made on each call, and each one gets the invoice currently held in
        // the invoice property.
        viewModel.invoice.value = invoice
        return viewModel as SuperViewModel<T>
    }
}
