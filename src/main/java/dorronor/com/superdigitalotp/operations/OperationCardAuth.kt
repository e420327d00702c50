/*
 * Builds a card authorization request by reusing RequestCardAssociate with only the card number
 * and card PIN filled in.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestCardAssociate
import dorronor.com.superdigitalotp.viewmodels.CardAuthViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/**
 * Autoriza uso de cartão
 */
class OperationCardAuth(
        var cardNumber: String,
        var cardPin: String
) : OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val cardAuthViewModel = CardAuthViewModel<T>()
        // cardPin sits in the fourth position, the same slot cardPin uses in
        // OperationCardAssociate. Every other field, including the third-position pin, is null.
        cardAuthViewModel.request = RequestCardAssociate(
                cardNumber,
                null,
                null,
                cardPin,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null
        )
        return cardAuthViewModel

    }

}
