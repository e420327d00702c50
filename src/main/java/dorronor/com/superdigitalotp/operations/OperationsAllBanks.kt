/*
 * Loads the list of other banks through a fresh OtherBanksViewModel whose notify signal is
 * observed on the activity. On a true signal with success, the access token is stored.
 * Server-sourced data is then saved locally and Room-sourced data triggers a server load, after
 * which the callback receives the current data. Failures go through prepareErrorForCallback.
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
import dorronor.com.superdigitalotp.repository.ServerRepository
import dorronor.com.superdigitalotp.viewmodels.OtherBanksViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

class OperationsAllBanks(): OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        return OtherBanksViewModel()
    }

    override fun <T> createObserverFromViewModel(activity: Activity, viewModel: SuperViewModel<T>, callback: DorronorCallback<T>) {
        val otherBanksViewModel = viewModel as OtherBanksViewModel<T>
        // The cast requires a FragmentActivity; the returned instance is discarded, so viewModel
        // stays the one observed.
        ViewModelProviders.of(activity as FragmentActivity).get(otherBanksViewModel::class.java)
        val observer = object : Observer<Boolean> {

            override fun onChanged(t: Boolean?) {
                // Only true triggers handling; false and null notifications are ignored.
                if (t == true) {
                    if (viewModel.responseViewModel.success.value == true) {
                        DorroNor.setAccessToken(activity, viewModel.accessToken, false)

                        // fromServer and fromRoom are checked independently, so both steps run
                        // when both are set.
                        if (viewModel.fromServer)
                            RepositoryHelper.saveOtherBanks(activity, viewModel)

                        if (viewModel.fromRoom)
                            ServerRepository().loadOtherBanks(viewModel)

                        // Unlike the CPF check, this runs on every success, even right after a
                        // server load was started; data.value is cast unchecked to T.
                        callback.onSuccess(viewModel.responseViewModel.data.value as T)

                    } else {
                        prepareErrorForCallback(viewModel.responseViewModel, callback)
                    }
                }
            }
        }
        // Bound to the activity's lifecycle; the cast requires the activity to be a
        // LifecycleOwner.
        viewModel.responseViewModel.notify.observe(activity as LifecycleOwner, observer)
    }

}
