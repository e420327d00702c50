package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.viewmodels.FavouriteAccountViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/**
 * Operation to get the favourites accounts from other banks
 */
class OperationFavouritesAccountOtherBanks:OperationDorroNor() {

    /**
     * This uses the same view model type as the Dorronor favourites operation, and no request
     * tells the two apart here.
     */
    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val viewModel = FavouriteAccountViewModel<T>()
        return viewModel
    }
}
