/*
 * Sends a transfer: the view model gets a request built from the constructor fields, and a custom
 * observer waits for its notify flag. On success it stores the view model's access token, saves a
 * favourite when isFavorite is set and passes the response data to the callback; otherwise it
 * hands the response to prepareErrorForCallback.
 */
package dorronor.com.superdigitalotp.operations

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import dorronor.com.superdigitalotp.callbacks.DorronorCallback
import dorronor.com.superdigitalotp.main.DorroNor
import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestSendTransfer
import dorronor.com.superdigitalotp.repository.RepositoryHelper
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel
import dorronor.com.superdigitalotp.viewmodels.TransferViewModel

class OperationTransferDorronor(
    var typeAccount: DorroNor.TypeCheckAccount,
    var currentData: String,
    var description: String,
    var value: Double,
    var isFavorite: Boolean,
    var contact: String,
    var pin: String
):OperationDorroNor()
{
    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val viewModel = TransferViewModel<T>()
        // Arguments are positional, so their order must match RequestSendTransfer's constructor;
        // the account type is sent as its code.
        viewModel.requestSendTransfer.value = RequestSendTransfer(typeAccount.code,currentData,description,value,isFavorite,contact,pin)
        return viewModel
    }

    override fun <T> createObserverFromViewModel(
        activity: Activity,
        viewModel: SuperViewModel<T>,
        callback: DorronorCallback<T>
    )
    {
        // The cast throws ClassCastException unless activity is a FragmentActivity, and it
        // smart-casts activity so it can act as the LifecycleOwner for observe below.
        ViewModelProviders.of(activity as FragmentActivity).get(viewModel::class.java )
        val observer =  Observer<Boolean>{
           if(it == true) {
                val response = viewModel.responseViewModel
                // A null success value counts as failure and goes to the error branch.
                if (response.success.value == true) {
                    DorroNor.setAccessToken(activity,viewModel.accessToken,false)
                    //comprobar si es favorito
                    if (isFavorite) RepositoryHelper.saveTransferFavourite(activity,viewModel)
                    //emviamos resultados
                    callback.onSuccess(response.data.value as T)
                } else {
                    //emiten error..
                    prepareErrorForCallback(response,callback)
                }
            }


        }
        viewModel.responseViewModel.notify.observe(activity, observer)
    }
}
