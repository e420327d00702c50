/*
 * Reads the tutorial row with id 1 and publishes its timesShown count as a ResponseTutorial on the
 * UI thread, always flagged as success.
 */
package dorronor.com.superdigitalotp.repository

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import dorronor.com.superdigitalotp.operations.responses.ResponseTutorial
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.repository.room.entities.TutorialEntitiy
import dorronor.com.superdigitalotp.viewmodels.TutorialViewModel

internal class TutorialLoader(private val activity: Activity,
                              private val model: TutorialViewModel<*>) : Runnable
{
    override fun run() {
        val dao = AppDatabase.getDatabase(activity).getTutorialDao()
        // A missing row counts as TutorialEntitiy(1, 0), so an empty table reports a timesShown of
        // 0 and not an error.
        val entity = dao.getById(1) ?: TutorialEntitiy(1, 0)

        activity.runOnUiThread {
            (model.responseViewModel.data as MutableLiveData<Any>).value = ResponseTutorial(entity.timesShown)
            model.responseViewModel.success.value = true
            model.responseViewModel.notify.value = true
        }
    }
}
