/*
 * Persists a historic response as one header row plus one row per movement. The header uses id 1
 * and holds the incoming and outgoing balances. Each movement row points to the id returned for
 * the header. Results are only logged, and nothing is posted back to the view model.
 */
package dorronor.com.superdigitalotp.repository

import android.app.Activity
import dorronor.com.superdigitalotp.operations.responses.ResponseHistoric
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.repository.room.entities.HistoricEntitiy
import dorronor.com.superdigitalotp.repository.room.entities.HistoricItemEntitiy
import dorronor.com.superdigitalotp.utils.DebugDorronor
import dorronor.com.superdigitalotp.viewmodels.HistoricViewModel

internal class SaveHistoricRunnable (
    private val model: HistoricViewModel<*>,
    private val activity : Activity
): Runnable {

    override fun run() {
        // Precondition: data must hold a ResponseHistoric. A null movement list skips the whole
        // save, header included, while an empty list saves only the header.
        val historic = model.responseViewModel.data.value as ResponseHistoric
        if(historic.moviments == null) return
        val db = AppDatabase.getDatabase(activity)
        val idSaveHistoric =
            db.getHistoricDao().insert(
                HistoricEntitiy(
                    id = 1,
                    inputBalances = historic.incoming,
                    outputsBalances = historic.outgoing
                )
            )
        // Movements are only written when the header insert returned an id above zero, so a failed
        // header leaves no items pointing at it.
        if (idSaveHistoric > 0) {
            val historicItemDao = db.getHistoricItemDao()
            // Each item is linked to the saved historic row through its id
            historic.moviments!!.forEach {
                // Each item keeps its own id from the response. A failed item insert is logged and
                // the loop continues with the next one.
                val idSaveHistoricItem =
                    historicItemDao.insert(
                        HistoricItemEntitiy(
                            id = it.id,
                            currency = it.currency,
                            value = it.value,
                            date = it.date,
                            description = it.description,
                            establichment = it.establichment,
                            type = it.type,
                            hasReceipt = it.hasReceipt,
                            historicId = idSaveHistoric
                        )
                    )
                if (idSaveHistoricItem > 0) {
                    DebugDorronor.Log.i(RepositoryHelper.getLogTag(), "HistoricItemEntitiy saved in Room")
                } else {
                    DebugDorronor.Log.e(RepositoryHelper.getLogTag(), "Error internal Dorronor save HistoricItemEntitiy in Room")
                }
            }
        } else {
            DebugDorronor.Log.e(RepositoryHelper.getLogTag(), "Error internal Dorronor save HistoricEntitiy in Room")
        }
    }
}
