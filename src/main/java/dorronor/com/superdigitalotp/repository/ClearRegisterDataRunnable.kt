/*
 * Deletes all register-data rows on the calling thread, then posts to the UI thread to publish a
 * SUCCESS ResponseDefault and set success and fromRoom on the view model. The LiveData writes are
 * posted rather than made here because LiveData.setValue is only allowed on the main thread.
 */
package dorronor.com.superdigitalotp.repository

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import dorronor.com.superdigitalotp.operations.responses.ResponseDefault
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

internal class ClearRegisterDataRunnable(private val activity: Activity, private val model: SuperViewModel<*>): Runnable {

    override fun run() {
        AppDatabase.getDatabase(activity).getRegisterDataDao().deleteAll()

        activity.runOnUiThread(object : Runnable {
            override fun run() {
                (model.responseViewModel.data as MutableLiveData<Any>).value = ResponseDefault("SUCCESS")
                model.responseViewModel.success.value = true
                model.fromRoom = true
                // Set last, so an observer of notify already sees the new data, success and
                // fromRoom values.
                model.responseViewModel.notify.value = true
            }
        })
    }
}
