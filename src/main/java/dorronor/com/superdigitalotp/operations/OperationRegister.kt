/*
 * Builds a RegisterViewModel carrying a register step and reacts when that view model signals it
 * is done. Both overrides work on the same view model: createViewModelForObservable seeds it with
 * the step, and createObserverFromViewModel watches its responseViewModel.notify flag. On success
 * the observer stores the access token, then branches on fromRoom. If fromRoom holds, it hands the
 * view model to ServerRepository.register; otherwise it calls the callback. Failures go to
 * prepareErrorForCallback.
 */
package dorronor.com.superdigitalotp.operations

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import dorronor.com.superdigitalotp.callbacks.DorronorCallback
import dorronor.com.superdigitalotp.main.DorroNor
import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.responses.ResponseDefault
import dorronor.com.superdigitalotp.repository.ServerRepository
import dorronor.com.superdigitalotp.utils.RegisterStep
import dorronor.com.superdigitalotp.viewmodels.RegisterViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

class OperationRegister(
    var registerStep: RegisterStep,
) : OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val model = RegisterViewModel<T>()
        // The step is carried in the model's registerStep LiveData, so it travels with the view
        // model and is not read from this operation later.
        model.registerStep.value = registerStep
        return model
    }

    override fun <T> createObserverFromViewModel(
        activity: Activity,
        viewModel: SuperViewModel<T>,
        callback: DorronorCallback<T>
    ) {
        // Smart cast that lets the body read fromRoom and accessToken; any view model that is not
        // a RegisterViewModel throws ClassCastException here.
        viewModel as RegisterViewModel<T>
        ViewModelProviders.of(activity as FragmentActivity).let {
            it.get(viewModel.javaClass)
        }.let {
            // Only a true notify value acts; false or null emissions do nothing.
            val observerNotify = Observer<Boolean> { obStatus ->
                if (obStatus == true) {
                    val obResponse = viewModel.responseViewModel
                    if (obResponse.success.value == true) {
                        // The token is stored before the fromRoom branch, so both the repository
                        // path and the success callback run after it is set.
                        DorroNor.setAccessToken(activity, viewModel.accessToken, false)
                        if (viewModel.fromRoom) {
                            // On this path the callback is not called from this observer.
                            ServerRepository().register(viewModel)
                        } else {
                            callback.onSuccess(ResponseDefault("Success") as T)
                        }
                    } else {
                        prepareErrorForCallback(obResponse, callback)
                    }
                }
            }
            // The activity is the lifecycle owner, so LiveData only delivers to this observer
            // while the activity is active and drops it once the activity is destroyed.
            viewModel.responseViewModel.notify.observe(activity, observerNotify)
        }
    }

}
