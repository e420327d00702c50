/*
 * Deletes every stored balance row through the DAO on the calling thread and signals no result to
 * any view model.
 */
package dorronor.com.superdigitalotp.repository

import androidx.fragment.app.FragmentActivity
import dorronor.com.superdigitalotp.repository.room.AppDatabase

internal class ClearBalancesRunnable(private val activity: FragmentActivity): Runnable {

    override fun run() {
        AppDatabase.getDatabase(activity).getBalanceDao().deleteAll()
    }
}
