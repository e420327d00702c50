/*
 * Stores a device id in the row with id 1, then reports the outcome to the view model on the UI
 * thread. The insert runs on whichever thread executes the runnable. Only the LiveData updates are
 * posted to the main thread.
 */
package dorronor.com.superdigitalotp.repository

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import dorronor.com.superdigitalotp.operations.responses.ResponseDeviceId
import dorronor.com.superdigitalotp.repository.models.Error
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.repository.room.entities.DeviceIdEntitiy
import dorronor.com.superdigitalotp.utils.DebugDorronor
import dorronor.com.superdigitalotp.utils.DorronorErrorCode
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

internal class SaveDeviceIdRunnable(
    private val activity : FragmentActivity,
    private val response: ResponseDeviceId,
    private val model: SuperViewModel<*>
) : Runnable {

    override fun run() {
        // A returned row id above zero is treated as a successful save.
        val id = AppDatabase.getDatabase(activity).getDeviceIdDao().insert(
            DeviceIdEntitiy(
                id = 1, deviceId = response.deviceId
            )
        )
        activity.runOnUiThread {
            // On success the response itself becomes the data, so observers read the device id
            // from it.
            if (id > 0) {
                (model.responseViewModel.data as MutableLiveData<ResponseDeviceId>).value = response
                model.responseViewModel.success.value = true
                model.responseViewModel.notify.value = true
            }
            else {
                DebugDorronor.Log.e(RepositoryHelper.getLogTag(), "ResponseDeviceId save error, id = $id")
                // On failure data is left as it was and the save error is published. In both
                // branches notify is written last, after the other fields.
                model.responseViewModel.error.value =
                    Error(
                        code = DorronorErrorCode.SAVE_DEVICE_ID.code,
                        messages = mutableListOf(
                            DorronorErrorCode.SAVE_DEVICE_ID.message
                        )
                    )
                model.responseViewModel.success.value = false
                model.responseViewModel.notify.value = true
            }
        }
    }
}
