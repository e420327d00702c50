/*
 * Resolves the device id. On success, the id from ResponseDeviceId is stored in DorroNor.deviceId,
 * and the response goes to onSuccess. When the error code equals NO_EXISTS_DEVICE_ID, the observer
 * generates a new id and hands it, with the same view model, to
 * RepositoryHelper.postDeviceIdResponse. Because the observer stays registered on notify, any
 * later true is handled here again.
 */
package dorronor.com.superdigitalotp.operations

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import dorronor.com.superdigitalotp.callbacks.DorronorCallback
import dorronor.com.superdigitalotp.main.DorroNor
import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.responses.ResponseDeviceId
import dorronor.com.superdigitalotp.repository.DataValidator
import dorronor.com.superdigitalotp.repository.RepositoryHelper
import dorronor.com.superdigitalotp.repository.models.Error
import dorronor.com.superdigitalotp.utils.DorronorErrorCode
import dorronor.com.superdigitalotp.viewmodels.DeviceIdViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

class OperationDeviceId : OperationDorroNor() {
    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        return DeviceIdViewModel<T>()
    }

    override fun <T> createObserverFromViewModel(activity: Activity, viewModel: SuperViewModel<T>, callback: DorronorCallback<T>) {
        ViewModelProviders.of(activity as FragmentActivity).get(DeviceIdViewModel::class.java)

        val observer = object : Observer<Boolean> {
            override fun onChanged(notify: Boolean?) {
                if (notify == true) {
                    val response = viewModel.responseViewModel

                    if (response.success.value == true) {
                        DorroNor.setAccessToken(activity, viewModel.accessToken, false)
                        // data must hold a ResponseDeviceId whenever success is true, or the cast
                        // throws.
                        val data = response.data.value as ResponseDeviceId

                        // The id is stored before onSuccess, so the callback can already read it
                        // from DorroNor.
                        DorroNor.deviceId = data.deviceId

                        callback.onSuccess(data as T)

                    } else {
                        // Assumes every failure puts an Error into error; a null value makes the
                        // cast throw instead of reaching onFailure.
                        val error = viewModel.responseViewModel.error.value as Error

                        // Only the NO_EXISTS_DEVICE_ID code leads to generating an id; the
                        // callback is not called on this path.
                        if(error.code == DorronorErrorCode.NO_EXISTS_DEVICE_ID.code){
                            // Setting notify to false re-enters this observer with false, which it
                            // ignores. It also leaves notify at false, so a later true counts as a
                            // fresh change.
                            response.notify.value = false
                            // A new id from DataValidator.generateDeviceId is wrapped in
                            // ResponseDeviceId for the repository call, together with the activity
                            // and the current view model.
                            val deviceId = DataValidator.generateDeviceId()
                            RepositoryHelper.postDeviceIdResponse(activity, ResponseDeviceId(deviceId), viewModel)

                        }else{

                            // Any other error, SAVE_DEVICE_ID among them, reaches onFailure.
                            callback.onFailure(error)
                        }
                    }
                }
            }
        }

        viewModel.responseViewModel.notify.observe(activity, observer)
    }
}
