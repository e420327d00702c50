/*
 * Loads the favourite unique tickets, stored as one JSON string in the row with id 1, and decodes
 * them with Gson into an ArrayList of ResponseUniqueTicket. It publishes the list on the UI
 * thread. With no row it publishes an empty list, and both branches report success and mark the
 * data as local.
 */
package dorronor.com.superdigitalotp.repository

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import dorronor.com.superdigitalotp.operations.responses.ResponseUniqueTicket
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.utils.DebugDorronor
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

internal class UniqueTicketLoader(private val activity: Activity,
                                  private val model: SuperViewModel<*>) : Runnable
{
    override fun run() {
        val dao = AppDatabase.getDatabase(activity).getUniqueTicketFavouritesDao()
        // Only this lookup runs on the calling thread; decoding and every LiveData write happen
        // inside runOnUiThread.
        val entity = dao.getById(1)

        activity.runOnUiThread {
            if (entity != null) {
                val listType = UniqueTicketTypeToken().type
                // The type token keeps the erased element type, so Gson builds
                // ResponseUniqueTicket objects and not generic maps.
                val list: ArrayList<ResponseUniqueTicket> = Gson().fromJson(entity.favouriteList, listType)

                DebugDorronor.Log.i(RepositoryHelper.getDatabaseName(), "UniqueTicket " + list.size)

                (model.responseViewModel.data as MutableLiveData<Any>).value = list
                model.responseViewModel.success.value = true
                // Both branches set fromServer false and fromRoom true before notify, so observers
                // treat found and empty results alike as local data.
                model.fromServer = false
                model.fromRoom = true
                model.responseViewModel.notify.value = true

            } else {
                (model.responseViewModel.data as MutableLiveData<Any>).value = ArrayList<ResponseUniqueTicket>()
                model.responseViewModel.success.value = true
                model.fromServer = false
                model.fromRoom = true
                model.responseViewModel.notify.value = true
            }
        }
    }
}
