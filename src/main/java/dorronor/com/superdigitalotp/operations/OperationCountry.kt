/*
 * Fetches country data through a CountryViewModel and passes the callback only the result field of
 * ResponseCountryResult, not the wrapper. The observer registered on notify acts only on true. It
 * stores the access token on success and routes every other outcome through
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
import dorronor.com.superdigitalotp.operations.responses.ResponseCountryResult
import dorronor.com.superdigitalotp.viewmodels.CountryViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/**
 * Being open, the class lets subclasses override either the view model factory or the observer.
 */
open class OperationCountry : OperationDorroNor() {
    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        return CountryViewModel<T>()
    }

    override fun <T> createObserverFromViewModel(
        activity: Activity,
        viewModel: SuperViewModel<T>,
        callback: DorronorCallback<T>
    ) {
        ViewModelProviders.of(activity as FragmentActivity).get(viewModel.javaClass)
        // The observer is registered with the activity as lifecycle owner, so it receives notify
        // changes only while that activity is active.
        val observer: Observer<Boolean?> = Observer { notify ->
            if (notify == true) {
                val response = viewModel.responseViewModel
                // A null success value falls to the error branch like false.
                if (response.success.value == true) {
                    DorroNor.setAccessToken(activity, viewModel.accessToken, false)
                    // Callers must choose T to match the type of result, because the unchecked
                    // cast hands it over unwrapped.
                    val result = (response.data.value as ResponseCountryResult).result
                    callback.onSuccess(result as T)
                } else {
                    prepareErrorForCallback(response, callback)
                }
            }
        }

        viewModel.responseViewModel.notify.observe(activity, observer)
    }
}
