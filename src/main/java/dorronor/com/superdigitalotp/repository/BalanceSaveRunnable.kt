/*
 * Stores each balance entry held in the view model's response data in the Room balance table, one
 * insert per non-null element. Each insert is logged as a success or an error. The activity is
 * used only as the context for getting the database.
 */
package dorronor.com.superdigitalotp.repository

import android.app.Activity
import dorronor.com.superdigitalotp.operations.responses.ResponseBalance
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.utils.DebugDorronor
import dorronor.com.superdigitalotp.viewmodels.BalanceViewModel

/**
 * Runnable para salvar o valor do saldo no Room
 */
internal class BalanceSaveRunnable (private val activity: Activity, private val model: BalanceViewModel<*>): Runnable {
    override fun run() {
        val balancedao = AppDatabase.getDatabase(activity).getBalanceDao()
        // The data value is cast to a list of ResponseBalance, so the view model must hold that
        // list type when this runs.
        val balanceList = model.responseViewModel.data.value as List<ResponseBalance>

        balanceList.forEach {
            if(it != null){
                // A result above zero is logged as saved; zero or below is logged as an error.
                if(balancedao.insert(RepositoryHelper.toBalanceEntity(it))>0)
                    DebugDorronor.Log.i(RepositoryHelper.getLogTag(), "BalanceEntitiy saved in Room")
                else
                    DebugDorronor.Log.e(RepositoryHelper.getLogTag(), "Error internal Dorronor save BalanceEntitiy in Room")
            }
        }
    }
}
