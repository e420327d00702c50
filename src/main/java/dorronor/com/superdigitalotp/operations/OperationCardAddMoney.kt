/*
 * Wraps the card id, amount, PIN and currency id in a RequestCard and places it on an
 * AddMoneyToCardViewModel.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestCard
import dorronor.com.superdigitalotp.viewmodels.AddMoneyToCardViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/**
 * Builds the add-money request only. Response handling is inherited from OperationDorroNor.
 */
class OperationCardAddMoney(
        var cardId: Long,
        var value: Double,
        var pin: String,
        var currencyId: Long
) : OperationDorroNor() {


    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val addMoneyToCardViewModel = AddMoneyToCardViewModel<T>()
        // RequestCard takes its arguments by position, so cardId, value, pin and currencyId must
        // stay in this order.
        addMoneyToCardViewModel.request = RequestCard(
                cardId,
                value,
                pin,
                currencyId
        )
        return addMoneyToCardViewModel
    }


}
