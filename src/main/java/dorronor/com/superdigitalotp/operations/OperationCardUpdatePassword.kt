/*
 * Changes a card's PIN by wrapping the card id, current PIN and new PIN in a request given to an
 * update-password view model; result handling is inherited from the base class.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestUpdatePasswordCard
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel
import dorronor.com.superdigitalotp.viewmodels.UpdatePasswordCardViewModel

class OperationCardUpdatePassword(var cardId: Long, var pin : String, var newPin: String) : OperationDorroNor() {
    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        return UpdatePasswordCardViewModel(RequestUpdatePasswordCard(cardId, pin, newPin))
    }
}
