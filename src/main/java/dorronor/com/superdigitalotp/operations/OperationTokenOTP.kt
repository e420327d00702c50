/*
 * Obtains a token through a TokenViewModel and reports the outcome to a DorronorCallback. The
 * activity is cast to FragmentActivity and to LifecycleOwner, so passing any other Activity throws
 * ClassCastException. When notify becomes true and success is true, the access token is saved
 * through DorroNor.setAccessToken, the ResponseToken's token is kept in DorroNor.tokenOTP, and the
 * whole response goes to onSuccess; if success is false or null, prepareErrorForCallback handles
 * it.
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
import dorronor.com.superdigitalotp.repository.models.ResponseToken
import dorronor.com.superdigitalotp.viewmodels.AuthViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel
import dorronor.com.superdigitalotp.viewmodels.TokenViewModel

class OperationTokenOTP : OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        return TokenViewModel<T>()
    }

    override fun <T> createObserverFromViewModel(activity: Activity, viewModel: SuperViewModel<T>, callback: DorronorCallback<T>) {
        ViewModelProviders.of((activity as FragmentActivity)).get(
            AuthViewModel::class.java
        )

        viewModel.responseViewModel.notify.observe(activity as LifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(finished: Boolean?) {

                if (finished == true) {
                    val responseViewModel = viewModel.responseViewModel
                    if (responseViewModel.success.value == true) {
                        DorroNor.setAccessToken(activity, viewModel.accessToken, false)

                        val response = responseViewModel.data.value as ResponseToken
                        // Stored in the shared DorroNor.tokenOTP before the callback runs, so code
                        // called from onSuccess can already read the new token.
                        DorroNor.tokenOTP = response.token
                        // The callback receives the full ResponseToken, not just the token string,
                        // so its T must be ResponseToken.
                        callback.onSuccess(response as T)
                    } else {
                        prepareErrorForCallback(responseViewModel, callback)
                    }
                }
            }
        })
    }
}
