/*
 * Counts how many times the tutorial was shown, in Room, and sends the updated count to the
 * tutorial view model as a ResponseTutorial. The DAO work runs on whichever thread runs this
 * runnable. Only the LiveData writes move to the UI thread, with notify set last.
 */
package dorronor.com.superdigitalotp.repository

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import dorronor.com.superdigitalotp.operations.responses.ResponseTutorial
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.repository.room.entities.TutorialEntitiy
import dorronor.com.superdigitalotp.viewmodels.TutorialViewModel

/**
 * Runnable que conta o numero de vezes que o tutorial foi exibido
 */
internal class TutorialTimesShownRunnable (private val activity: Activity, private val model: TutorialViewModel<*>): Runnable {
    override fun run() {
        val tutorialDao = AppDatabase.getDatabase(activity).getTutorialDao()
        // Row 1 holds the only counter. When it is absent, a new entity starting at 0 is created,
        // so the first display stores 1.
        val tutorialShown: TutorialEntitiy = tutorialDao.getById(1)?:TutorialEntitiy(1,0)
        tutorialShown.timesShown = tutorialShown.timesShown + 1
        // The count is written before anything is published, and the insert result is not checked.
        tutorialDao.insert(tutorialShown)
        activity.runOnUiThread {
            (model.responseViewModel.data as MutableLiveData<Any>).value = ResponseTutorial(tutorialShown.timesShown)
            model.responseViewModel.success.value = true
            model.responseViewModel.notify.value = true
        }
    }
}
