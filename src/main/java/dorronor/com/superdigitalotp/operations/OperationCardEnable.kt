/*
 * Enables a card through an enable-card view model whose request carries only the card id, and
 * keeps the base operation class's shared result handling, with one extra step before it.
 */
package dorronor.com.superdigitalotp.operations

import android.app.Activity
import dorronor.com.superdigitalotp.callbacks.DorronorCallback
import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestCard
import dorronor.com.superdigitalotp.repository.RepositoryHelper
import dorronor.com.superdigitalotp.viewmodels.EnableCardViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

class OperationCardEnable(var cardId: Long) : OperationDorroNor() {
    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        // Here the request is passed to the view model's constructor instead of being assigned
        // after construction.
        return EnableCardViewModel(RequestCard(cardId))
    }

    /**
     * The stored card list is cleared before the base class observer is attached.
     */
    override fun <T> createObserverFromViewModel(activity: Activity, viewModel: SuperViewModel<T>, callback: DorronorCallback<T>) {
        RepositoryHelper.clearCardList(activity, viewModel)
        super.createObserverFromViewModel(activity, viewModel, callback)
    }
}
