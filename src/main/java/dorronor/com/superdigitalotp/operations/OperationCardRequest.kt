/*
 * Requests a new card by filling a card-request view model with the name, nickname, card type
 * code, new PIN and current PIN; observing and result handling come unchanged from the base class.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestCard
import dorronor.com.superdigitalotp.viewmodels.CardRequestViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

class OperationCardRequest(var cardName : String, var nickname: String, var typeCard: RequestCard.CardType,
                           var newPin: String, var pin: String) : OperationDorroNor() {
    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val requestCardVM = CardRequestViewModel<T>()
        requestCardVM.request = RequestCard(cardName, nickname, typeCard.code, newPin, pin)
        return requestCardVM
    }
}
