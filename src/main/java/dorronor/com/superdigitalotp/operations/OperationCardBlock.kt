/*
 * Builds a block request for one card id and keeps the inherited response handling. Before that
 * handling is attached, the card list saved through RepositoryHelper is cleared.
 */
package dorronor.com.superdigitalotp.operations

import android.app.Activity
import dorronor.com.superdigitalotp.callbacks.DorronorCallback
import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestCard
import dorronor.com.superdigitalotp.repository.RepositoryHelper
import dorronor.com.superdigitalotp.viewmodels.BlockCardViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

class OperationCardBlock(
        var cardId: Long
) : OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val blockCardViewModel = BlockCardViewModel<T>()
        // Only the card id is given, so the request relies on RequestCard's single-argument
        // constructor.
        blockCardViewModel.request = RequestCard(cardId)
        return blockCardViewModel
    }

    /**
     * The stored card list is cleared as soon as the observer is set up, before any response
     * arrives, so it is gone even if the block request later fails.
     */
    override fun <T> createObserverFromViewModel(activity: Activity, viewModel: SuperViewModel<T>, callback: DorronorCallback<T>) {
        // The RepositoryHelper call runs before the inherited observer is attached. The call to super keeps
        // the base response handling.
        RepositoryHelper.clearCardList(activity, viewModel)
        super.createObserverFromViewModel(activity, viewModel, callback)
    }
}
