/*
 * Loads the favourite phone contacts, stored as a single JSON string in the row with id 1, and
 * decodes them with Gson into an ArrayList of ResponsePhoneContact. It publishes that list on the
 * UI thread. A missing row publishes an empty list instead, and both paths report success.
 */
package dorronor.com.superdigitalotp.repository

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import dorronor.com.superdigitalotp.operations.responses.ResponsePhoneContact
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.utils.DebugDorronor
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

internal class PhoneContactLoader(private val activity: Activity,
                                  private val model: SuperViewModel<*>) : Runnable
{
    override fun run() {
        val dao = AppDatabase.getDatabase(activity).getPhoneContactFavouriteDao()
        // The database read happens on the calling thread, and only the decoding and LiveData
        // updates are posted to the UI thread.
        val entity = dao.getById(1)

        activity.runOnUiThread {
            if (entity != null) {
                val listType = PhoneContactTypeToken().type
                // A type token is needed because the element type of a generic ArrayList is erased
                // at runtime.
                val list: ArrayList<ResponsePhoneContact> = Gson().fromJson(entity.favouritesList, listType)

                DebugDorronor.Log.i(RepositoryHelper.getDatabaseName(), "phones " + list.size)

                (model.responseViewModel.data as MutableLiveData<Any>).value = list
                model.responseViewModel.success.value = true
                // Both paths set these flags before notify, so the observer can tell the list came
                // from Room and not from the server.
                model.fromServer = false
                model.fromRoom = true
                model.responseViewModel.notify.value = true

            } else {
                (model.responseViewModel.data as MutableLiveData<Any>).value = ArrayList<ResponsePhoneContact>()
                model.responseViewModel.success.value = true
                model.fromServer = false
                model.fromRoom = true
                model.responseViewModel.notify.value = true
            }
        }
    }
}
