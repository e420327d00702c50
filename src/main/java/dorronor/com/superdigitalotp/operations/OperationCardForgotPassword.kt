package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestForgotPasswordCard
import dorronor.com.superdigitalotp.viewmodels.ForgotPasswordCardViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/**
 * Asks for a forgotten card pin. Only the card id is sent; the dispatcher first gets the OTP token.
 */
class OperationCardForgotPassword(var cardId: Long) : OperationDorroNor() {
    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        return ForgotPasswordCardViewModel(RequestForgotPasswordCard(cardId))
    }
}
