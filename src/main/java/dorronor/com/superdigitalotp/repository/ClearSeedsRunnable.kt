/*
 * Deletes every stored seed row, then on the UI thread marks the view model successful and raises
 * notify. Unlike the register-data clear, it publishes no data value.
 */
package dorronor.com.superdigitalotp.repository

import android.app.Activity
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

internal class ClearSeedsRunnable(private val activity: Activity, private val model: SuperViewModel<*>): Runnable {

    override fun run() {
        AppDatabase.getDatabase(activity).getSeedDao().deleteAll()
        activity.runOnUiThread {
            model.responseViewModel.success.value = true
            model.responseViewModel.notify.value = true
        }
    }
}
