/*
 * Serialises the unique-ticket list currently held in the view model's data to JSON and stores it
 * as row 1. It then logs whether the insert returned a positive id. Nothing is posted back to the
 * UI or the view model.
 */
package dorronor.com.superdigitalotp.repository

import android.app.Activity
import com.google.gson.Gson
import dorronor.com.superdigitalotp.operations.responses.ResponseUniqueTicket
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.repository.room.entities.UniqueTicketFavouritesListEntity
import dorronor.com.superdigitalotp.utils.DebugDorronor
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

internal class SaveUniqueTicketRunnable(private val model: SuperViewModel<*>, private val activity: Activity): Runnable {

    override fun run() {
        // The data must already hold a list of ResponseUniqueTicket. A null or non-list value
        // makes this cast throw.
        val uniqueTicketList = model.responseViewModel.data.value as MutableList<ResponseUniqueTicket>
        val id = AppDatabase.getDatabase(activity).getUniqueTicketFavouritesDao().insert(UniqueTicketFavouritesListEntity(1, Gson().toJson(uniqueTicketList)))
        if(id>0)
        {
            DebugDorronor.Log.i(RepositoryHelper.getLogTag(), "UniqueTicketEntitiy saved in Room")
        }else {
            DebugDorronor.Log.e(RepositoryHelper.getLogTag(), "Error internal Dorronor save UniqueTicketEntitiy in Room")
        }
    }
}
