/*
 * Reads the stored device-id entity into the shared ref and publishes either its deviceId or a
 * NO_EXISTS_DEVICE_ID error on the device-id view model. Because the result is written to
 * ref.element, the caller can read the entity after run returns.
 */
package dorronor.com.superdigitalotp.repository

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import kotlin.jvm.internal.Ref
import dorronor.com.superdigitalotp.operations.responses.ResponseDeviceId
import dorronor.com.superdigitalotp.repository.models.Error
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.repository.room.entities.DeviceIdEntitiy
import dorronor.com.superdigitalotp.utils.DebugDorronor
import dorronor.com.superdigitalotp.utils.DorronorErrorCode
import dorronor.com.superdigitalotp.viewmodels.DeviceIdViewModel

internal class LoadDeviceIdRunnable(private val activity: Activity, private val ref: Ref.ObjectRef<DeviceIdEntitiy?>, private val model: DeviceIdViewModel<*>) : Runnable {

    override fun run() {
        ref.element = AppDatabase.getDatabase(activity).getDeviceIdDao().getAll()
        DebugDorronor.Log.i(RepositoryHelper.getLogTag(), "deviceId: ${ref.element}")
        if(ref.element != null) {
            // Copied to a local because ref.element is a mutable field that Kotlin cannot
            // smart-cast after the null check.
            val entity = ref.element!!
            val response = ResponseDeviceId(entity.deviceId)
            (model.responseViewModel.data as MutableLiveData<Any>).value = response
            model.responseViewModel.success.value = true
            model.responseViewModel.notify.value = true
        }
        else {
            model.responseViewModel.error.value = Error(DorronorErrorCode.NO_EXISTS_DEVICE_ID.code, mutableListOf(DorronorErrorCode.NO_EXISTS_DEVICE_ID.message))
            model.responseViewModel.success.value = false
            model.responseViewModel.notify.value = true
        }
    }
}
