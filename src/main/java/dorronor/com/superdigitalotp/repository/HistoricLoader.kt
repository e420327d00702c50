/*
 * Rebuilds a ResponseHistoric from the Room database and publishes it to a HistoricViewModel. It
 * reads every historic item and the balances row with id 1, then joins them through
 * RepositoryHelper.toHistoricItems. The database reads run on whichever thread runs this Runnable,
 * and only the LiveData updates move to the UI thread. If either read returns null, the model goes
 * to RepositoryHelper.setHistoricEmpty instead.
 */
package dorronor.com.superdigitalotp.repository

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import dorronor.com.superdigitalotp.operations.responses.ResponseHistoric
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.utils.DebugDorronor
import dorronor.com.superdigitalotp.viewmodels.HistoricViewModel

internal class HistoricLoader(private val activity: Activity,
                              private val model: HistoricViewModel<*>) : Runnable
{
    override fun run() {
        val database = AppDatabase.getDatabase(activity)
        val list = database.getHistoricItemDao().getAll()
        if (list != null) {
            val historicEntitiy = database.getHistoricDao().getById(1)
            if (historicEntitiy != null) {
                // Both balance fields are asserted non-null, so a stored row missing either one
                // throws NullPointerException here.
                val inputBalances = historicEntitiy.inputBalances!!
                val outputsBalances = historicEntitiy.outputsBalances!!
                val responseHistoric = ResponseHistoric(inputBalances, outputsBalances, RepositoryHelper.toHistoricItems(list))
                // The data and the flags are set before notify, so an observer triggered by notify
                // reads the new response and the cash flag.
                activity.runOnUiThread {
                    (model.responseViewModel.data as MutableLiveData<Any>).value = responseHistoric
                    model.responseViewModel.success.value = true
                    model.setIsCash(true)
                    model.responseViewModel.notify.value = true
                }
            } else {
                DebugDorronor.Log.i(RepositoryHelper.getDatabaseName(), "error: HistoricEntitiy main is empty")
                RepositoryHelper.setHistoricEmpty(model)
            }
        } else {
            RepositoryHelper.setHistoricEmpty(model)
        }
    }
}
