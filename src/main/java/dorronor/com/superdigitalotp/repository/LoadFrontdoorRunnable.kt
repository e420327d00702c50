/*
 * Reads the front-door row with id 1 and publishes its timesShown value as a ResponseFrontdoor
 * from the UI thread. A missing row is replaced by a default FrontdoorEntitiy(1, 0), so this load
 * always reports success.
 */
package dorronor.com.superdigitalotp.repository

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import dorronor.com.superdigitalotp.operations.responses.ResponseFrontdoor
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.repository.room.entities.FrontdoorEntitiy
import dorronor.com.superdigitalotp.viewmodels.FrontdoorViewModel

internal class LoadFrontdoorRunnable(private val activity: Activity, private val model: FrontdoorViewModel<*>) : Runnable {

    override fun run() {
        // The read runs on the calling thread; only the LiveData writes below are posted to the UI
        // thread.
        val frondoor = AppDatabase.getDatabase(activity).getFrontdoorDao().getById(1)?:FrontdoorEntitiy(1, 0)
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                (model.responseViewModel.data as MutableLiveData<Any>).value = ResponseFrontdoor(frondoor.timesShown)
                model.responseViewModel.success.value = true
                model.responseViewModel.notify.value = true
            }
        })
    }
}
