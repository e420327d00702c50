/*
 * Authenticates with phone and email hashes plus a PIN, then stores the returned access token and
 * passes the seed to RepositoryHelper. createViewModelForObservable fills an AuthViewModel with
 * those inputs and the current DorroNor.deviceId. createObserverFromViewModel then watches the
 * view model's notify flag and routes the outcome to the callback.
 */
package dorronor.com.superdigitalotp.operations

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import dorronor.com.superdigitalotp.callbacks.DorronorCallback
import dorronor.com.superdigitalotp.main.DorroNor
import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.repository.RepositoryHelper
import dorronor.com.superdigitalotp.repository.models.ResponseSeed
import dorronor.com.superdigitalotp.viewmodels.AuthViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

class OperationAuth(
    var phoneStamp: String,
    var emailStamp: String,
    var pin: String
) : OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val viewModel = AuthViewModel<T>()
        viewModel.setPhoneHash(phoneStamp)
        viewModel.setEmailHash(emailStamp)
        viewModel.setPassword(pin)
        // The device id is read once, when the view model is built, so a later change to deviceId
        // does not reach it.
        viewModel.setDeviceId(DorroNor.deviceId)
        return viewModel
    }

    override fun <T> createObserverFromViewModel(
        activity: Activity,
        viewModel: SuperViewModel<T>,
        callback: DorronorCallback<T>
    ) {
        // The activity must be a FragmentActivity, or this cast throws.
        ViewModelProviders.of(activity as FragmentActivity).get(AuthViewModel::class.java)
        val observer = Observer<Boolean> { dataReady ->
            if (dataReady == true) {
                val responseViewModel = viewModel.responseViewModel
                if (responseViewModel.success.value == true) {
                    // Passing false stores the token without dispatching device validation.
                    DorroNor.setAccessToken(activity, viewModel.accessToken, false)
                    // Success data must be a ResponseSeed, or this cast throws.
                    val seed = responseViewModel.data.value as ResponseSeed
                    // Resetting notify runs this observer again with false, which the dataReady
                    // check ignores.
                    responseViewModel.notify.value = false
                    // Success reaches the caller only through postSeedResponse, which receives the
                    // callback. This observer never calls onSuccess itself.
                    RepositoryHelper.postSeedResponse(activity, seed, callback)
                } else {
                    // Failures go through the inherited prepareErrorForCallback.
                    prepareErrorForCallback(responseViewModel, callback)
                }
            }
        }
        // The observer is bound to the activity's lifecycle, so delivery stops once the activity
        // is destroyed.
        viewModel.responseViewModel.notify.observe(activity as LifecycleOwner, observer)
    }
}
