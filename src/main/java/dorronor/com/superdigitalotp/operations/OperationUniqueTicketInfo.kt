/*
 * Looks up one ticket: the number is written to the TicketInfoViewModel's ticketNumber LiveData
 * before it is returned, and results go through the inherited createObserverFromViewModel.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel
import dorronor.com.superdigitalotp.viewmodels.TicketInfoViewModel

class OperationUniqueTicketInfo(var ticketNumber:String): OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {

        //prepara información de request y creamosViewModel
        val viewModel = TicketInfoViewModel<T>()
        viewModel.ticketNumber.value = ticketNumber
        return viewModel
    }


}
