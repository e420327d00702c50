/*
 * Fetches a result through a UfViewModel and delivers it to a DorronorCallback once the view model
 * signals completion. The activity must be a FragmentActivity, and it is used as the lifecycle
 * owner of the notify observer, so updates stop once it is destroyed. A true notify value triggers
 * handling, while false or null is ignored. On success the access token is stored before the
 * result is passed on; otherwise prepareErrorForCallback reports the failure.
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
import dorronor.com.superdigitalotp.operations.responses.ResponseStateResult
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel
import dorronor.com.superdigitalotp.viewmodels.UfViewModel

class OperationState(var id: Long? = null) : OperationDorroNor() {


    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        return UfViewModel<T>()
    }

    override fun <T> createObserverFromViewModel(
        activity: Activity,
        viewModel: SuperViewModel<T>,
        callback: DorronorCallback<T>
    ) {
        ViewModelProviders.of((activity as FragmentActivity)).get(
            viewModel.javaClass
        )

        viewModel.responseViewModel.notify.observe(activity as LifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(finished: Boolean?) {
                if (finished == true) {
                    val responseViewModel = viewModel.responseViewModel
                    if (responseViewModel.success.value == true ) {
                        DorroNor.setAccessToken(activity, viewModel.accessToken, false)

                        // The data value must be a ResponseStateResult; its result field is cast
                        // unchecked to T, so the callback's type parameter has to match that
                        // field's type.
                        val response = responseViewModel.data.value as ResponseStateResult
                        val states = response.result
                        callback.onSuccess(states as T)
                    } else {
                        prepareErrorForCallback(responseViewModel, callback)
                    }
                }
            }
        })
    }
}
