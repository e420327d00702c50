/*
 * Loads the list of banks available for deposit and can answer twice, first from locally stored
 * data and then from the server. When the view model reports fromRoom, a non-empty stored list
 * goes to the callback and the same view model is passed to ServerRepository.loadBanks. Otherwise
 * the response goes to the callback and is saved through RepositoryHelper.saveBankList. Failures
 * from either source go to prepareErrorForCallback.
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
import dorronor.com.superdigitalotp.operations.responses.ResponseBank
import dorronor.com.superdigitalotp.repository.RepositoryHelper
import dorronor.com.superdigitalotp.repository.ServerRepository
import dorronor.com.superdigitalotp.viewmodels.BankListViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/**
 * Obtem lista de bancos para depositar
 */
class OperationBankListToDeposit : OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        return BankListViewModel<T>()
    }

    override fun <T> createObserverFromViewModel(activity: Activity, viewModel: SuperViewModel<T>, callback: DorronorCallback<T>) {
        val bankListViewModel = viewModel as BankListViewModel<T>

        ViewModelProviders.of(activity as FragmentActivity).get(bankListViewModel::class.java)

         viewModel.responseViewModel.notify.observe(activity as LifecycleOwner, Observer<Boolean> { notify ->

            if (notify == true) {
                val responseViewModel = viewModel.responseViewModel
                if (responseViewModel.success.value == true) {
                    DorroNor.setAccessToken(activity, viewModel.accessToken, false)
                    if (viewModel.fromRoom) {
                        // Casting to the non-null List type throws if data.value is null, so a
                        // successful stored result must carry a list.
                        val list = viewModel.responseViewModel.data.value as List<ResponseBank>
                        // An empty stored list sends nothing to the callback. For example, with
                        // zero stored banks the caller hears only what follows loadBanks.
                        if (list.size > 0) {
                            callback.onSuccess(list as T)
                        }
                        // This call runs whether or not the stored list was delivered, so the
                        // stored data is always followed by a server load.
                        ServerRepository().loadBanks(bankListViewModel)
                    } else {
                        callback.onSuccess(responseViewModel.data.value as T)
                        RepositoryHelper.saveBankList(activity, viewModel)
                    }

                } else {
                    prepareErrorForCallback(responseViewModel, callback)
                }
            }
        })
    }
}
