/*
 * Requests the user's transaction history and delivers it to a DorronorCallback, with an optional
 * path through a locally saved copy. The view model factory turns the filters into a
 * RequestHistoric, with dates written as yyyy-MM-dd, a default window ending now and the operation
 * type mapped to a code string. The observer override watches the response's notify flag: on
 * success it stores the access token, then either delivers the isCash result when useCash is set
 * and starts a server load, or delivers the server result and saves it through RepositoryHelper.
 * An empty-history error starts another load instead of reporting an error.
 */
package dorronor.com.superdigitalotp.operations

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import dorronor.com.superdigitalotp.callbacks.DorronorCallback
import dorronor.com.superdigitalotp.main.DorroNor
import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestHistoric
import dorronor.com.superdigitalotp.repository.RepositoryHelper
import dorronor.com.superdigitalotp.repository.ServerRepository
import dorronor.com.superdigitalotp.repository.models.Error
import dorronor.com.superdigitalotp.utils.HistoryOperationType
import dorronor.com.superdigitalotp.utils.DorronorErrorCode
import dorronor.com.superdigitalotp.utils.Util
import dorronor.com.superdigitalotp.viewmodels.HistoricViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/**
 * Operation to get user transactions history
 */
class OperationHistoric(var startDate:Date? = null, var endDate:Date? = null, var operationType: HistoryOperationType = HistoryOperationType.all,
                        var tags:Array<String> = arrayOf(), var exchangeCurrency:String? = null,
                        var take:Int? = null, var skip:Int = 0, var accountId:Long? = null, var useCash: Boolean = true) : OperationDorroNor(), Serializable {
    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val viewModel = HistoricViewModel<T>()
        // Unlike the other operations, the whole request is replaced here rather than set through
        // its value.
        viewModel.request = formatHistoricData(startDate,endDate,operationType,tags,exchangeCurrency,take,skip,accountId)
        return viewModel
    }

    /**
     * The activity must be a FragmentActivity and a LifecycleOwner, and the view model must be a
     * HistoricViewModel, or these casts throw ClassCastException.
     */
    override fun <T> createObserverFromViewModel(activity: Activity, viewModel: SuperViewModel<T>, callback: DorronorCallback<T>) {
        val historicViewModel = viewModel as HistoricViewModel<T>
        ViewModelProviders.of(activity as FragmentActivity).get(historicViewModel::class.java)
        val obs = Observer<Boolean> {
            // Only a true value is handled; false or null, including the false set before
            // reloading an empty historic, is ignored.
            if(it == true){
                val responseViewModel = viewModel.responseViewModel
                if(responseViewModel.success.value == true){
                    // The access token is stored on every success before any data is delivered.
                    DorroNor.setAccessToken(activity,viewModel.accessToken,false)
                    // In this branch a server load follows whether or not useCash lets the data
                    // reach the callback.
                    if(historicViewModel.isCash() == true){
                        if (useCash) {
                            callback.onSuccess(responseViewModel.data.value!!)
                        }
                        ServerRepository().loadHistoric(historicViewModel)
                    }else{
                        // The callback runs before the save, so the caller receives the data
                        // whether or not it is stored.
                        callback.onSuccess(responseViewModel.data.value!!)

                        if (useCash) {
                            // Server results are passed to RepositoryHelper.saveHistoric only when useCash
                            // is true.
                            RepositoryHelper.saveHistoric(activity, historicViewModel)
                        }
                    }
                }else{
                    // A failed response is expected to hold an Error; any other type here throws
                    // ClassCastException.
                    val error = responseViewModel.error.value as Error
                    // An empty historic is not reported as an error, the historic is loaded again
                    if (error.code == DorronorErrorCode.HISTORIC_EMPTY.code) {
                        // Notify is set to false first, and the observer ignores false, so only
                        // the reload's own result is handled.
                        historicViewModel.responseViewModel.notify.value = false
                        ServerRepository().loadHistoric(historicViewModel)
                    } else {
                        prepareErrorForCallback(responseViewModel, callback)
                    }
                }
            }
        }
        // The observer is bound to the activity's lifecycle and runs only when the response view
        // model sets notify.
        viewModel.responseViewModel.notify.observe(activity as LifecycleOwner,obs)
    }

    private fun formatHistoricData(start:Date?,end:Date?,operation:HistoryOperationType,tags:Array<String>, exchangeCurrency:String?, take:Int?, skip:Int?, accountId: Long?):RequestHistoric{
        // An empty tags array becomes null, so the request gets null rather than an empty array.
        val tag = if(tags.isNotEmpty()){tags}else{null}
        // As an expression, this when must cover every HistoryOperationType; all maps to null and
        // each other type to a fixed code string, for example transfers gives "12".
        val operationConverted = when(operation){
            HistoryOperationType.all->null
            HistoryOperationType.cards->"4"
            HistoryOperationType.transfers->"12"
            HistoryOperationType.payments->"5"
            HistoryOperationType.exchange->"21"
            HistoryOperationType.deposit->"3"
            HistoryOperationType.phoneRecharge->"2"
            HistoryOperationType.transportTicket->"60"
        }
        val format = "yyyy-MM-dd"
        // SimpleDateFormat built from a pattern alone uses the default locale and time zone, so
        // the written day follows the device settings.
        val dateFormat = SimpleDateFormat(format)
        var firstDate = start
        // A null start is replaced by Util.getDaysAgo(90), so with both dates null the range ends
        // on the current day.
        if(start == null){
            firstDate = Util.getDaysAgo(90)
        }
        val startFormatted = dateFormat.format(firstDate)
        var finalDate = end
        if(end == null){
            // A null end becomes the current time, and only its day part reaches the request.
            finalDate = Date()
        }
        val endFormatted = dateFormat.format(finalDate)
        // Both dates are non-null strings at this point, while the type code, currency, tags, take
        // and accountId may still be null.
        return RequestHistoric(startFormatted,endFormatted,operationConverted, exchangeCurrency, tag, take, skip, accountId)
    }
}
