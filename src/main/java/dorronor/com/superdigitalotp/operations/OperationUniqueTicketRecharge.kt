/*
 * Builds the view model for a single-ticket recharge. The eight constructor values are packed, in
 * order, into a ResponseUniqueTicket. That object is set as the request of a new
 * TicketRechardViewModel before it is returned, and observing it and reporting back is left to
 * OperationDorroNor.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.responses.ResponseUniqueTicket
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel
import dorronor.com.superdigitalotp.viewmodels.TicketRechardViewModel

class OperationUniqueTicketRecharge(
    var productDescription: String,
    var ticketTransportReturnQueryId: Int,
    var productCode: Int?,
    var pin: String,
    var creditTypeDescription: String,
    var valor: Double?,
    var creditIdType: Int?,
    var ticketNumber: String
): OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val viewModel = TicketRechardViewModel<T>()

        // Argument order must match the ResponseUniqueTicket constructor; the nullable
        // productCode, valor and creditIdType are passed through as they are, null included.
        viewModel.request.value = ResponseUniqueTicket(
            productDescription,
            ticketTransportReturnQueryId,
            productCode,
            pin,
            creditTypeDescription,
            valor,
            creditIdType,
            ticketNumber
        )

        return viewModel
    }

}
