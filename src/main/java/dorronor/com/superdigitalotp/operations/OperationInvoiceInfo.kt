/*
 * Creates a ValidateBarcodeNumberViewModel typed for ResponseInvoice and puts the constructor's
 * barcode string into its barCode value before returning it.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.responses.ResponseInvoice
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel
import dorronor.com.superdigitalotp.viewmodels.ValidateBarcodeNumberViewModel

class OperationInvoiceInfo (var barcode: String) : OperationDorroNor() {


    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val viewModel = ValidateBarcodeNumberViewModel<ResponseInvoice>()
        // The barcode is passed on as given; no format or length check happens here.
        viewModel.barCode.value = barcode
        return viewModel as SuperViewModel<T>
    }
}
