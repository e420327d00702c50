/*
 * Adds a ticket by placing a ResponseUniqueTicket in the TicketAddViewModel's request LiveData;
 * results go through the inherited createObserverFromViewModel.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.responses.ResponseUniqueTicket
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel
import dorronor.com.superdigitalotp.viewmodels.TicketAddViewModel

class OperationUniqueTicketAdd(var  ticketnumber:String,var  name:String,var  preTicketNumber:String = "00",var  ticketType: ResponseUniqueTicket.TicketType = ResponseUniqueTicket.TicketType.TRANSPORTE     ): OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T>  {

        //prepara información de request y creamosViewModel
        val viewModel = TicketAddViewModel<T>()
        // The name is sent as description and the type as its code; with defaults, preTicketNumber
        // is "00" and the type is TRANSPORTE.
        viewModel.request.value = ResponseUniqueTicket(ticketNumber = ticketnumber,description=name,preTicketNumber = preTicketNumber,ticketType = ticketType.code)
        return viewModel
    }

}
