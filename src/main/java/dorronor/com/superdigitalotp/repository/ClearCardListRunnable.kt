/*
 * Deletes every stored card-list row through the DAO on the calling thread and reports no result
 * to any caller.
 */
package dorronor.com.superdigitalotp.repository

import android.app.Activity
import dorronor.com.superdigitalotp.repository.room.AppDatabase

internal class ClearCardListRunnable(private val activity: Activity): Runnable {

    override fun run() {
        AppDatabase.getDatabase(activity).getCardListDao().deleteAll()
    }
}
