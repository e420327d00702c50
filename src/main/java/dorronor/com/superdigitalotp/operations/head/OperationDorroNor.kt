/*
 * Base for operations that turn a view model's result into calls on a DorronorCallback. Subclasses
 * supply the view model through createViewModelForObservable. createObserverFromViewModel then
 * watches the view model's notify LiveData for the activity's lifetime. When notify becomes true,
 * a successful result stores the access token and reports data to onSuccess, and a failed one goes
 * through prepareErrorForCallback to onFailure. The activity must be both a FragmentActivity and a
 * LifecycleOwner, because both casts are unchecked.
 */
package dorronor.com.superdigitalotp.operations.head

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import dorronor.com.superdigitalotp.callbacks.DorronorCallback
import dorronor.com.superdigitalotp.main.DorroNor
import dorronor.com.superdigitalotp.operations.responses.ResponseDefault
import dorronor.com.superdigitalotp.utils.DebugDorronor
import dorronor.com.superdigitalotp.viewmodels.ResponseAnyViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

abstract class OperationDorroNor {


    abstract fun <T> createViewModelForObservable(): SuperViewModel<T>

    /**
     * Open so subclasses can change failure handling; the error value must be set whenever success
     * is not true, since a null error throws here.
     */
    open fun <T> prepareErrorForCallback(responseViewModel: ResponseAnyViewModel<T>, callback: DorronorCallback<T>) {
        val error = responseViewModel.error.value

        callback.onFailure(error!!)
    }

    open fun <T> createObserverFromViewModel(activity: Activity, viewModel: SuperViewModel<T>, callback: DorronorCallback<T>){

        ViewModelProviders.of(activity as FragmentActivity)[viewModel::class.java]
        val observerViewModel = object : Observer<Boolean> {
            override fun onChanged(notify: Boolean?) {
                // A null or false notify does nothing, so only a true emission reports a result.
                notify?.let {
                    if (it) {
                        val responseViewModel = viewModel.responseViewModel

                        DebugDorronor.Log.i("TAG","success = "+responseViewModel.success.value)

                        if (responseViewModel.success.value == true) {
                            // The token is stored before any callback runs, so callback code
                            // already sees the new token.
                            DorroNor.setAccessToken(activity, viewModel.accessToken, false)

                            // The token itself is not written to the log
                            DebugDorronor.Log.i("TAG","accessToken updated")

                            if(responseViewModel.data.value==null){
                                // With no data, success is reported with a ResponseDefault; the
                                // cast to T is unchecked, so a mismatch surfaces only where the
                                // caller uses the value.
                                callback.onSuccess(ResponseDefault("Success") as T)

                            }else{
                                callback.onSuccess(responseViewModel.data.value!!)
                            }




                        } else {

                            prepareErrorForCallback(responseViewModel, callback)
                        }

                    }


                }
            }
        }
        // Binding to the activity lifecycle means the observer is removed when the activity is
        // destroyed.
        viewModel.responseViewModel.notify.observe(activity as LifecycleOwner, observerViewModel)
    }

}
