/*
 * Reads the first stored password row and publishes it as a ResponseGetPassword on the UI thread.
 * Every run reports success to the PasswordViewModel.
 */
package dorronor.com.superdigitalotp.repository

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import dorronor.com.superdigitalotp.operations.responses.ResponseGetPassword
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.repository.room.entities.PasswordEntity
import dorronor.com.superdigitalotp.viewmodels.PasswordViewModel

internal class PasswordLoader(private val activity: Activity,
                              private val model: PasswordViewModel<*>) : Runnable
{
    override fun run() {
        val dao = AppDatabase.getDatabase(activity).getPasswordDao()
        // An empty table falls back to a default PasswordEntity with id 1, so observers still
        // receive a response and not a missing value.
        val entity = dao.getFirst() ?: PasswordEntity(1, "")

        activity.runOnUiThread {
            (model.responseViewModel.data as MutableLiveData<Any>).value = ResponseGetPassword(entity.password)
            model.responseViewModel.success.value = true
            model.responseViewModel.notify.value = true
        }
    }
}
