/*
 * Fetches receipts for the id given to the constructor. createViewModelForObservable passes that
 * id to a ReceiptViewModel through setId. createObserverFromViewModel watches the view model's
 * notify flag for the activity's lifecycle: on success it stores the access token and returns the
 * data, and on failure it hands the response to prepareErrorForCallback.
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
import dorronor.com.superdigitalotp.viewmodels.ReceiptViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/**
 * Business logic to fetch latest receipts
 *
 */
class OperationReceipt(var id: Long) : OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {

        val model = ReceiptViewModel<T>()

        model.setId(id)

        return model
    }

    /**
     * The activity is cast to FragmentActivity and LifecycleOwner, so it must be both, or the call
     * throws ClassCastException.
     */
    override fun <T> createObserverFromViewModel(
        activity: Activity,
        viewModel: SuperViewModel<T>,
        callback: DorronorCallback<T>
    ) {

        ViewModelProviders.of(activity as FragmentActivity)
            .get(viewModel.javaClass)

        viewModel.responseViewModel.notify.observe((activity as LifecycleOwner),

            Observer<Boolean> {

                // Null and false notify values do nothing; only true leads to a callback.
                it?.let {

                    if (it) { // there is response to process

                        val responseViewModel = viewModel.responseViewModel
                        if (responseViewModel.success.value == true) {
                            DorroNor.setAccessToken(
                                activity,
                                viewModel.accessToken,
                                false
                            )
                            // The data value is passed on as T without a type check, so the
                            // caller's T has to match what the view model stored.
                            callback.onSuccess(responseViewModel.data.value as T)
                        } else {
                            prepareErrorForCallback(responseViewModel, callback)
                        }
                    }
                }
            })

    }


}
