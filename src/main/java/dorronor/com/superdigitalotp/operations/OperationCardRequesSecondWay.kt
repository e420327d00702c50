/*
 * Submits a second-way card request. A single request object bundles the reason value, the card
 * id, the isAccept flag and the PIN, and it is handed to the view model's constructor. Observing
 * the result adds one step ahead of the base class's shared result handling.
 */
package dorronor.com.superdigitalotp.operations

import android.app.Activity
import dorronor.com.superdigitalotp.callbacks.DorronorCallback
import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestConditionsSecondWayCard
import dorronor.com.superdigitalotp.operations.requests.RequestSecondWayCard
import dorronor.com.superdigitalotp.repository.RepositoryHelper
import dorronor.com.superdigitalotp.viewmodels.SecondWayRequestCardViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

class OperationCardRequesSecondWay(var reasonId: RequestConditionsSecondWayCard.ReasonsRequest, var cardId: Long,
                                   var isAccept: Boolean, var pin : String) : OperationDorroNor() {
    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        // Unlike the second-way conditions query, this passes the whole reason value here rather
        // than its code.
        return SecondWayRequestCardViewModel<T>(RequestSecondWayCard(reasonId, cardId, isAccept, pin))
    }

    /**
     * The stored card list is cleared before the base class result handling is attached.
     */
    override fun <T> createObserverFromViewModel(activity: Activity, viewModel: SuperViewModel<T>, callback: DorronorCallback<T>) {
        RepositoryHelper.clearCardList(activity, viewModel)
        super.createObserverFromViewModel(activity, viewModel, callback)
    }
}
