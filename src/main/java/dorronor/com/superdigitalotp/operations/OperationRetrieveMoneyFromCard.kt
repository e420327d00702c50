/*
 * Packs the card id, amount, pin and currency id into a RequestCard and sets it as the request of
 * a new RetrieveMoneyFromCardViewModel.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestCard
import dorronor.com.superdigitalotp.viewmodels.RetrieveMoneyFromCardViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

class OperationRetrieveMoneyFromCard(
    var cardId: Long,
    var value: Double,
    var pin: String,
    var idCurrency: Long
) : OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val model = RetrieveMoneyFromCardViewModel<T>()
        // RequestCard takes its arguments by position, in the order cardId, value, pin,
        // idCurrency.
        model.request = RequestCard(cardId, value, pin, idCurrency)
        return model
    }
}
