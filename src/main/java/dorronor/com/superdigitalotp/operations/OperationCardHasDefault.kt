/*
 * Checks whether a default card exists through a default view model and replaces the base class's
 * observer with its own. That observer waits on the response's notify flag, maps the boolean data
 * into a ResponseCardHasDefault for the callback, or passes failures to the shared error path.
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
import dorronor.com.superdigitalotp.operations.responses.ResponseCardHasDefault
import dorronor.com.superdigitalotp.repository.RepositoryHelper
import dorronor.com.superdigitalotp.viewmodels.DefaultViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

class OperationCardHasDefault() : OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        return DefaultViewModel()
    }

    override fun <T> createObserverFromViewModel(activity: Activity, viewModel: SuperViewModel<T>, callback: DorronorCallback<T>) {
        val viewModels = ViewModelProviders.of(activity as FragmentActivity)
        viewModels.get(viewModel.javaClass)
        // The observer acts only when notify is exactly true; false or null notifications are
        // ignored.
        val observer = Observer<Boolean> { notify ->
            if (notify == true) {
                val responseViewModel = viewModel.responseViewModel
                // Every true notification clears the card list, whatever the outcome.
                RepositoryHelper.clearCardList(activity, viewModel)
                // A null success value counts as failure.
                if (responseViewModel.success.value == true) {
                    // On success the view model's access token is stored before the callback runs.
                    DorroNor.setAccessToken(activity, viewModel.accessToken, false)
                    // A null data value yields ResponseCardHasDefault(false).
                    val response = if (responseViewModel.data.value == true) {
                        ResponseCardHasDefault(true)
                    } else {
                        ResponseCardHasDefault(false)
                    }
                    callback.onSuccess(response as T)
                } else {
                    prepareErrorForCallback(responseViewModel, callback)
                }
            }

        }
        viewModel.responseViewModel.notify.observe((activity as LifecycleOwner), observer)
    }


}
