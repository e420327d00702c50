/*
 * Checks a user by CPF. The CPF is set on a new CheckCpfViewModel, whose notify signal is then
 * observed for the activity's lifecycle. On success the access token is stored, and the code
 * either starts a server CPF check when the data came from local storage or passes the data to the
 * callback; failures go through prepareErrorForCallback.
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
import dorronor.com.superdigitalotp.repository.ServerRepository
import dorronor.com.superdigitalotp.viewmodels.CheckCpfViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

class OperationUserVerifyByCpf(
    var cpf: String
): OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val viewModel = CheckCpfViewModel<T>()

        viewModel.setCpf(cpf)

        return viewModel
    }

    override fun <T> createObserverFromViewModel(activity: Activity, viewModel: SuperViewModel<T>, callback: DorronorCallback<T>) {
        val checkCpfViewModel = viewModel as CheckCpfViewModel<T>

        // The cast requires the activity to be a FragmentActivity; the instance returned by get is
        // not kept, so the passed-in view model is the one observed.
        ViewModelProviders.of(activity as FragmentActivity).get(checkCpfViewModel::class.java)

        val observer = object : Observer<Boolean> {

            override fun onChanged(t: Boolean?) {
                // Only a true notification is handled; false or null is ignored.
                if (t == true) {
                    if (viewModel.responseViewModel.success.value == true) {
                        DorroNor.setAccessToken(activity, viewModel.accessToken, false)

                        // When fromLocal is set, the callback is not invoked on this pass and
                        // checkCpf receives the same view model.
                        if (viewModel.fromLocal)
                            ServerRepository().checkCpf(viewModel)
                        else
                            callback.onSuccess(viewModel.responseViewModel.data.value as T)
                    } else {
                        prepareErrorForCallback(viewModel.responseViewModel, callback)
                    }
                }
            }
        }

        // The observer is bound to the activity's lifecycle; this cast requires the activity to
        // implement LifecycleOwner.
        viewModel.responseViewModel.notify.observe(activity as LifecycleOwner, observer)
    }

}
