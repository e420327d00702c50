/*
 * Device validation operation that supplies a ValidateDeviceViewModel and replaces the base
 * observer. On success it stores the access token first, then passes the whole response view model
 * to onSuccess rather than its data. On failure it resets notify to false before reading the
 * error. Error code 300 clears seeds through RepositoryHelper and calls neither callback method,
 * so the caller hears nothing in that case.
 */
package dorronor.com.superdigitalotp.operations.internals

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import dorronor.com.superdigitalotp.callbacks.DorronorCallback
import dorronor.com.superdigitalotp.main.DorroNor
import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.repository.RepositoryHelper
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel
import dorronor.com.superdigitalotp.viewmodels.ValidateDeviceViewModel

internal class OperationValidateDevice : OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> = ValidateDeviceViewModel()

    override fun <T> createObserverFromViewModel(activity: Activity, viewModel: SuperViewModel<T>, callback: DorronorCallback<T>) {

        ViewModelProviders.of(activity as FragmentActivity)[ValidateDeviceViewModel::class.java]
        val observerViewModel = object : Observer<Boolean> {
            override fun onChanged(notify: Boolean?) {
                notify?.let {
                    if (it) {

                        val responseViewModel = viewModel.responseViewModel
                        if (responseViewModel.success.value == true) {
                            DorroNor.setAccessToken(activity, viewModel.accessToken,false)
                            // Unchecked cast, so T is expected to be the response view model type
                            // itself.
                            callback.onSuccess(responseViewModel as T)
                        } else {
                            // This observer ignores false, so resetting notify here does not
                            // re-enter the failure branch.
                            viewModel.responseViewModel.notify.value=false
                            // The error must be set whenever success is not true, or this throws.
                            val errorResponseObject = responseViewModel.error.value!!
                            // Error code 300 is handed to the repository instead of the callback
                            if (errorResponseObject.code == 300) {
                                RepositoryHelper.clearSeeds(activity, viewModel)
                            } else {
                                callback.onFailure(errorResponseObject)
                            }

                        }
                    }
                }
            }
        }
        viewModel.responseViewModel.notify.observe(activity as LifecycleOwner, observerViewModel)
    }
}
