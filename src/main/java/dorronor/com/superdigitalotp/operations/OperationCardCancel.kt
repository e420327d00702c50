/*
 * Cancels a card by building a cancel-card view model that carries the card id, the numeric code
 * of the chosen reason and the PIN; observing the result adds one step ahead of the base class's
 * shared handling.
 */
package dorronor.com.superdigitalotp.operations

import android.app.Activity
import dorronor.com.superdigitalotp.callbacks.DorronorCallback
import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestCard
import dorronor.com.superdigitalotp.repository.RepositoryHelper
import dorronor.com.superdigitalotp.viewmodels.CancelCardViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

class OperationCardCancel(var cardId: Long, var cancelReasons: RequestCard.CancelReasons, var pin : String) : OperationDorroNor() {
    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val cancelCardViewModel = CancelCardViewModel<T>()
        // The request is set through the value of the view model's request holder rather than by
        // assignment, and only the reason's code is sent, not the reason itself.
        cancelCardViewModel.request.value = RequestCard(cardId, cancelReasons.code, pin)
        return cancelCardViewModel
    }

    /**
     * Clears the stored card list first, then attaches the shared result handling from the base class.
     */
    override fun <T> createObserverFromViewModel(activity: Activity, viewModel: SuperViewModel<T>, callback: DorronorCallback<T>) {
        RepositoryHelper.clearCardList(activity, viewModel)

        super.createObserverFromViewModel(activity, viewModel, callback)
    }
}
