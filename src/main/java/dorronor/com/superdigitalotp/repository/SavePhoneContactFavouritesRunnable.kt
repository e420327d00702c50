/*
 * Serializes the view model's phone contact favourites to JSON with Gson and stores the whole list
 * as one string in the row with id 1.
 */
package dorronor.com.superdigitalotp.repository

import android.app.Activity
import com.google.gson.Gson
import dorronor.com.superdigitalotp.operations.responses.ResponsePhoneContact
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.repository.room.entities.PhoneContactFavouriteListEntity
import dorronor.com.superdigitalotp.utils.DebugDorronor
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

internal class SavePhoneContactFavouritesRunnable(
    private val model: SuperViewModel<*>,
    private val activity: Activity
): Runnable {
    override fun run() {
        // Precondition: data must hold the list of contacts. The outcome is only logged, and the
        // view model is not notified.
        val listPhoneContactFavourite = model.responseViewModel.data.value as MutableList<ResponsePhoneContact>
        val idSavePhoneContactFavourite =
            AppDatabase.getDatabase(activity).getPhoneContactFavouriteDao().insert(
                PhoneContactFavouriteListEntity(
                    id = 1,
                    favouritesList = Gson().toJson(listPhoneContactFavourite)
                )
            )
        // A returned id above zero counts as saved.
        if (idSavePhoneContactFavourite > 0) {
            DebugDorronor.Log.i(RepositoryHelper.getLogTag(), "UniqueTicketEntitiy saved in Room")
        } else {
            DebugDorronor.Log.e(RepositoryHelper.getLogTag(), "Error internal Dorronor save UniqueTicketEntitiy in Room")
        }
    }
}
