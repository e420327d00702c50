/*
 * Requests the conditions of one card type through a card-conditions view model; observing and
 * result handling are inherited unchanged from the base operation class.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestCard
import dorronor.com.superdigitalotp.operations.requests.RequestCardConditions
import dorronor.com.superdigitalotp.viewmodels.CardConditionsViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

class OperationCardConditions(var typeCard: RequestCard.CardType) : OperationDorroNor() {
    override fun <T> createViewModelForObservable(): SuperViewModel<T> {

        val conditionsViewModel = CardConditionsViewModel<T>()
        // The type's code is converted with toLong() before it goes into the request.
        conditionsViewModel.request = RequestCardConditions(typeCard.code.toLong())
        return conditionsViewModel

    }
}
