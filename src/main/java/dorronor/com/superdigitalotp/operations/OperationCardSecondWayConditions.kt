/*
 * Fetches the conditions for a second-way card request on one card. The card id and the reason's
 * code are wrapped in a request passed to the view model's constructor, and the base class handles
 * the result.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestConditionsSecondWayCard
import dorronor.com.superdigitalotp.viewmodels.ConditionsSecondWayCardViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

class OperationCardSecondWayConditions(var cardId: Long, var reasonRequestId : RequestConditionsSecondWayCard.ReasonsRequest) : OperationDorroNor() {
    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val conditionsViewModel = ConditionsSecondWayCardViewModel<T>(RequestConditionsSecondWayCard(cardId, reasonRequestId.code))
        return conditionsViewModel
    }
}
