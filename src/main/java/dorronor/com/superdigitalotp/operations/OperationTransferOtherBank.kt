/*
 * Sends a transfer to another bank. The constructor values are packed into a
 * RequestTransferOtherBank on a new TransferViewModel, and an observer tied to the activity waits
 * for the result. On success the access token is stored, the destination may be saved as a
 * favourite, and the response data goes to the callback; failures go to prepareErrorForCallback.
 * mustSave decides whether to save by reading every stored other-bank favourite from the database
 * and comparing its document, bank code, account and agency.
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
import dorronor.com.superdigitalotp.operations.requests.RequestTransferOtherBank
import dorronor.com.superdigitalotp.repository.RepositoryHelper
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel
import dorronor.com.superdigitalotp.viewmodels.TransferViewModel

class OperationTransferOtherBank(
    var nameReceiver: String,
    var document: String,
    var bankCode: String,
    var agency: String,
    var account: String,
    var digit: String,
    var typeAccount: DorroNor.TypeAccount,
    var value: Double,
    var isFavourite: Boolean,
    var contactNumber: String,
    var pin : String
) : OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {

        val model = TransferViewModel<T>()
        // Person type is derived from the document by getPersonType, so callers never pass it
        // separately; the account type is sent as its code.
        model.requestSendTransfer.value = RequestTransferOtherBank(
            nameReceiver, document,
            bankCode, agency, account,
            digit, typeAccount.code,
            value, isFavourite,
            contactNumber, RequestTransferOtherBank.getPersonType(document), pin
        )
        return model

    }

    override fun <T> createObserverFromViewModel(activity: Activity, viewModel: SuperViewModel<T>, callback: DorronorCallback<T>) {
        ViewModelProviders.of((activity as FragmentActivity)).get(
            viewModel.javaClass
        )

        viewModel.responseViewModel.notify.observe(activity as LifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(finished: Boolean?) {

                // Only a true notify value is handled; false or null leaves the callback
                // untouched.
                if (finished == true) {
                    val responseViewModel = viewModel.responseViewModel
                    if (responseViewModel.success.value == true) {
                        DorroNor.setAccessToken(activity, viewModel.accessToken, false)

                        // Saving happens before onSuccess, so a new favourite is already written
                        // by the time the caller is told the transfer succeeded.
                        if (mustSave(activity)) {
                            RepositoryHelper.saveOtherBankFavourite(activity, viewModel)
                        }

                        // The data value is passed through only with an unchecked cast to T, so
                        // the callback's T must match the transfer response type.
                        val transfer = responseViewModel.data.value
                        callback.onSuccess(transfer as T)
                    } else {
                        prepareErrorForCallback(responseViewModel, callback)
                    }
                }
            }
        })
    }

    // A favourite is only saved when no stored account has the same document, bank, account and agency
    private fun mustSave(activity: Activity): Boolean {
        // Transfers not marked as favourite return here and skip the database read entirely.
        if (!isFavourite) {
            return false
        }

        var mustSave = true
        val favouriteAccountsOtherBanks =
            AppDatabase.getDatabase(activity).getFavouriteOtherBanksDao().getAll()
        // For example, a stored entry with the same document, bank and account but a different
        // agency leaves mustSave true, so another favourite is saved. The loop keeps running after
        // a match, but once set to false the result stays false.
        favouriteAccountsOtherBanks.forEach {
            if (it.document == document && it.bank == bankCode && it.account == account && it.agency == agency
            ) {
                mustSave = false
            }
        }
        return mustSave
    }
}
