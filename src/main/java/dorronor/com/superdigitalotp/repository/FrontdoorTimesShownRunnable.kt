/*
 * Increments a stored count of how many times the front door was shown and publishes the new count
 * to the view model. The read, increment and write run on whichever thread runs this. The LiveData
 * writes are moved to the UI thread because setting value must happen on the main thread.
 */
package dorronor.com.superdigitalotp.repository

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import dorronor.com.superdigitalotp.operations.responses.ResponseFrontdoor
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.repository.room.entities.FrontdoorEntitiy
import dorronor.com.superdigitalotp.viewmodels.FrontdoorViewModel

/**
 * Runnable para atualizar o valor que conta quantas vezes o frontdoor foi exibido
 */
class FrontdoorTimesShownRunnable(private val activity: Activity, private val model: FrontdoorViewModel<*>): Runnable {
    override fun run() {
        val frontdoorDao = AppDatabase.getDatabase(activity).getFrontdoorDao()
        // On the first run row 1 does not exist yet, so a new entity starting at 0 is used; after
        // the increment it holds 1.
        val frontdoorShown: FrontdoorEntitiy = frontdoorDao.getById(1)?:FrontdoorEntitiy(1,0)
        frontdoorShown.timesShown = frontdoorShown.timesShown + 1
        frontdoorDao.insert(frontdoorShown)
        // Data is set before success and notify, so an observer reacting to notify already finds
        // the new count.
        activity.runOnUiThread {
            (model.responseViewModel.data as MutableLiveData<Any>).value = ResponseFrontdoor(frontdoorShown.timesShown)
            model.responseViewModel.success.value = true
            model.responseViewModel.notify.value = true
        }
    }
}
