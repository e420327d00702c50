/*
 * Reads the cached bank list from Room on the calling thread and publishes it to the view model on
 * the UI thread, marking the result as coming from Room, not the server. When no row is cached, an
 * empty list is published the same way. This way observers always get a successful reply.
 */
package dorronor.com.superdigitalotp.repository

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import dorronor.com.superdigitalotp.operations.responses.ResponseOtherBanks
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

internal class OtherBanksLoader(private val activity: Activity,
                              private val model: SuperViewModel<*>) : Runnable
{
    override fun run() {
        val dao = AppDatabase.getDatabase(activity).getOthersBanksDao()
        // Row id 1 holds the whole bank list as one JSON string.
        val entity = dao.getById(1)
        // LiveData values must be set on the main thread; only the Room read stays on this one.
        activity.runOnUiThread {
            // A missing row 1 is not an error: the else branch reports success with an empty list.
            if (entity != null) {
                val listType = OtherBanksTypeToken().type
                val list: ArrayList<ResponseOtherBanks> = Gson().fromJson(entity.banks, listType)
                (model.responseViewModel.data as MutableLiveData<Any>).value = list
                model.responseViewModel.success.value = true
                model.fromRoom = true
                model.fromServer = false
                // notify is set last so observers see data, success and the source flags already
                // filled in.
                model.responseViewModel.notify.value = true
            } else {
                (model.responseViewModel.data as MutableLiveData<Any>).value = ArrayList<ResponseOtherBanks>()
                model.responseViewModel.success.value = true
                model.fromRoom = true
                model.fromServer = false
                model.responseViewModel.notify.value = true
            }
        }
    }
}
