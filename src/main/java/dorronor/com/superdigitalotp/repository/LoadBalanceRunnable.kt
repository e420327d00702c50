/*
 * Reads all stored balances on the calling thread and hands the outcome to the UI thread through
 * the balance view model. A non-empty list is converted by RepositoryHelper.toBalanceResponses and
 * published with isCash true. Null or empty clears data, sets isCash false and records a
 * BALANCE_EMPTY error. In both branches notify is written last, so an observer reacting to it
 * reads data, success and isCash already updated.
 */
package dorronor.com.superdigitalotp.repository

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import dorronor.com.superdigitalotp.repository.models.Error
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.utils.DorronorErrorCode
import dorronor.com.superdigitalotp.viewmodels.BalanceViewModel

internal class LoadBalanceRunnable(private val activity: Activity, private val model: BalanceViewModel<*>) : Runnable {

    override fun run() {
        val balances = AppDatabase.getDatabase(activity).getBalanceDao().getAll()
        // Null and an empty list are treated alike, as a failure with no balances.
        if(balances != null && balances.isNotEmpty()) {
            activity.runOnUiThread(object : Runnable {
                override fun run() {
                    (model.responseViewModel.data as MutableLiveData<Any>).value = RepositoryHelper.toBalanceResponses(balances)
                    model.responseViewModel.success.value = true
                    model.setIsCash(true)
                    model.responseViewModel.notify.value = true
                }
            })
        }else{
            activity.runOnUiThread {
                model.responseViewModel.success.value = false
                (model.responseViewModel.data as MutableLiveData<Any>).value = null
                model.setIsCash(false)
                model.responseViewModel.error.value = Error(DorronorErrorCode.BALANCE_EMPTY.code, mutableListOf(DorronorErrorCode.BALANCE_EMPTY.message))

                model.responseViewModel.notify.value = true
            }
        }
    }
}
