/*
 * Saves the transfer currently held in a transfer view model as an other-bank favourite, and only
 * logs whether the insert returned a positive id.
 */
package dorronor.com.superdigitalotp.repository

import android.app.Activity
import dorronor.com.superdigitalotp.operations.requests.RequestTransferOtherBank
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.utils.DebugDorronor
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel
import dorronor.com.superdigitalotp.viewmodels.TransferViewModel

internal class SaveOtherBankFavouriteRunnable(
    private val model: SuperViewModel<*>,
    private val activity: Activity
): Runnable {

    override fun run() {
        val db = AppDatabase.getDatabase(activity)
        // Precondition: the model must be a TransferViewModel whose pending request is a
        // RequestTransferOtherBank, otherwise a cast throws.
        val bank = (model as TransferViewModel<*>).requestSendTransfer.value as RequestTransferOtherBank
        val idSaveFavourite =
            db.getFavouriteOtherBanksDao().insert(
                RepositoryHelper.toOtherBankFavourite(bank)
            )
        // Only logging follows, and the view model is not updated either way.
        if (idSaveFavourite > 0) {
            DebugDorronor.Log.i(RepositoryHelper.getLogTag(), "Favourite saved in Room")
        } else {
            DebugDorronor.Log.e(RepositoryHelper.getLogTag(), "Error internal Dorronor save Favourite in Room")
        }
    }
}
