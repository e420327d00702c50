/*
 * Requests a deposit link for a given bank and amount and reports the result through a
 * DorronorCallback. The constructor values are copied into the view model's LiveData fields when
 * the view model is created. An observer on the notify LiveData then stores the access token and
 * wraps the returned string in a ResponseBankLink on success, or passes the failure to
 * prepareErrorForCallback.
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
import dorronor.com.superdigitalotp.operations.responses.ResponseBankLink
import dorronor.com.superdigitalotp.viewmodels.BankLinkViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/**
 * Obtem um link de deposito para o banco e valor informados
 */
class OperationBankDepositLink(
        var bank: String,
        var value: Double
) : OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val bankLinkViewModel = BankLinkViewModel<T>()
        // bank and value are read only at this point, so changing these vars after the view model
        // is created has no effect on that request.
        bankLinkViewModel.bank.value = bank
        bankLinkViewModel.value.value = value
        return bankLinkViewModel
    }

    override fun <T> createObserverFromViewModel(activity: Activity, viewModel: SuperViewModel<T>, callback: DorronorCallback<T>) {

        ViewModelProviders.of(activity as FragmentActivity).get(viewModel::class.java)

        // The observer is tied to the activity as LifecycleOwner, so LiveData removes it when the
        // activity is destroyed.
        viewModel.responseViewModel.notify.observe(activity as LifecycleOwner, Observer<Boolean> { notify ->
            if (notify == true) {
                val responseViewModel = viewModel.responseViewModel
                if (responseViewModel.success.value == true) {
                    DorroNor.setAccessToken(activity, viewModel.accessToken, false)
                    // The data is cast to String?, so a null link still reaches onSuccess inside a
                    // ResponseBankLink instead of throwing.
                    callback.onSuccess(ResponseBankLink(responseViewModel.data.value as String?) as T)
                } else {
                    prepareErrorForCallback(responseViewModel, callback)
                }
            }
        })
    }
}
