/*
 * Turns a balance request into callback results by watching the view model's notify LiveData for
 * as long as the activity's lifecycle lasts. On success it stores the returned access token and
 * hands the data to the callback. Then, depending on isCash(), it either passes the view model to
 * ServerRepository.loadBalance or replaces the stored balances through RepositoryHelper. A
 * BALANCE_EMPTY error also leads to loadBalance, and any other error goes to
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
import dorronor.com.superdigitalotp.repository.RepositoryHelper
import dorronor.com.superdigitalotp.repository.ServerRepository
import dorronor.com.superdigitalotp.repository.models.Error
import dorronor.com.superdigitalotp.utils.DorronorErrorCode
import dorronor.com.superdigitalotp.viewmodels.BalanceViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

class OperationBalance : OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        return BalanceViewModel<T>()
    }


    override fun <T> createObserverFromViewModel(activity: Activity, viewModel: SuperViewModel<T>, callback: DorronorCallback<T>) {
        val balanceViewModel = viewModel as BalanceViewModel<T>

        ViewModelProviders.of(activity as FragmentActivity).get(balanceViewModel::class.java)
        // The == true checks treat null the same as false, so a null notify is ignored and a null
        // isCash() takes the clear-and-save branch.
        val observer = Observer<Boolean> { notify ->
            if (notify == true) {
                val responseViewModel = viewModel.responseViewModel
                if (responseViewModel.success.value == true) {
                    DorroNor.setAccessToken(activity, viewModel.accessToken, false)
                    if (balanceViewModel.isCash() == true) {
                        // data.value must be non-null here, because the !! throws before the
                        // callback is reached.
                        callback.onSuccess(responseViewModel.data.value!! as T)
                        ServerRepository().loadBalance(balanceViewModel)
                    } else {
                        callback.onSuccess(responseViewModel.data.value!! as T)
                        // Clearing before saving means only the balances from this response stay
                        // stored.
                        RepositoryHelper.clearBalances(activity, balanceViewModel)
                        RepositoryHelper.saveBalance(activity, balanceViewModel)
                    }
                } else {
                    val error = responseViewModel.error.value as Error
                    if (error.code == DorronorErrorCode.BALANCE_EMPTY.code) {
                        // Setting notify back to false makes the check above skip a later
                        // redelivery of this LiveData's latest value, for example when the
                        // activity becomes active again, so the empty-balance error is not handled
                        // twice.
                        viewModel.responseViewModel.notify.value = false
                        ServerRepository().loadBalance(balanceViewModel)
                    } else {
                        prepareErrorForCallback(responseViewModel, callback)
                    }
                }
            }
        }
        viewModel.responseViewModel.notify.observe(activity as LifecycleOwner, observer)

    }
}
