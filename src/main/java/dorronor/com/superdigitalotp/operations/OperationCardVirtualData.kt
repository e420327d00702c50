/*
 * Fetches a virtual card's data. A request holding the card id and PIN is assigned to the view
 * model after construction, and observing is left to the base class.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestCardVirtual
import dorronor.com.superdigitalotp.viewmodels.CardDataVirtualViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

class OperationCardVirtualData(var cardId: Long, var pin : String) : OperationDorroNor() {
    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val requestVM = CardDataVirtualViewModel<T>()
        requestVM.request = RequestCardVirtual(cardId, pin)
        return requestVM
    }
}
