/*
 * Stores the password from the view model's request in row 1 of the password table, then publishes
 * the outcome to the view model on the UI thread.
 */
package dorronor.com.superdigitalotp.repository

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import dorronor.com.superdigitalotp.operations.responses.ResponseDefault
import dorronor.com.superdigitalotp.repository.models.Error
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.repository.room.entities.PasswordEntity
import dorronor.com.superdigitalotp.utils.DebugDorronor
import dorronor.com.superdigitalotp.utils.DorronorErrorCode
import dorronor.com.superdigitalotp.viewmodels.PasswordViewModel

internal class SavePasswordRunnable (
    private val activity : Activity,
    private val model: PasswordViewModel<*>
) : Runnable {

    override fun run() {
        val dao = AppDatabase.getDatabase(activity).getPasswordDao()
        val value = model.request.value!!.pw
        // A null pw is stored as an empty string, but the request itself must be non-null or the
        // !! throws.
        val response = dao.insert( PasswordEntity(1, value ?: "") )
        if (response > 0)
            DebugDorronor.Log.e(RepositoryHelper.getLogTag(), "pass salvo c sucesso")
        else
            DebugDorronor.Log.e(RepositoryHelper.getLogTag(), "erro salvar pass")

        activity.runOnUiThread {
            (model.responseViewModel.data as MutableLiveData<ResponseDefault>).value = ResponseDefault(response.toString())
            if (response <= 0)
                // The error is only set on failure. Notify is written last, so the other fields
                // are already updated.
                model.responseViewModel.error.value = Error(DorronorErrorCode.SAVE_PASSWORD.code, mutableListOf(DorronorErrorCode.SAVE_PASSWORD.message))
            model.responseViewModel.success.value = response > 0
            model.responseViewModel.notify.value = true
        }
    }
}
