/*
 * Deletes a ticket: a ResponseUniqueTicket holding only the id and pin becomes the
 * TicketDeleteViewModel's request, and results go through the inherited
 * createObserverFromViewModel.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.responses.ResponseUniqueTicket
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel
import dorronor.com.superdigitalotp.viewmodels.TicketDeleteViewModel

class OperationUniqueTicketDelete(var  id:Long,var  pin:String): OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {

        //prepara información de request y creamosViewModel
        val viewModel = TicketDeleteViewModel<T>()
        // Every other ResponseUniqueTicket field keeps its constructor default.
        viewModel.request.value = ResponseUniqueTicket(id=id,pin= pin)
        return viewModel
    }

}
