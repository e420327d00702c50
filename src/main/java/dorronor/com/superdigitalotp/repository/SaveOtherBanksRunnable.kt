/*
 * Writes the bank list held in the view model's response data into Room as one JSON string under
 * row id 1, the row OtherBanksLoader reads back. INSERT OR REPLACE overwrites any earlier list,
 * and the outcome is only logged.
 */
package dorronor.com.superdigitalotp.repository

import android.app.Activity
import com.google.gson.Gson
import dorronor.com.superdigitalotp.operations.responses.ResponseBank
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.repository.room.entities.OthersBanksListEntity
import dorronor.com.superdigitalotp.utils.DebugDorronor
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

internal class SaveOtherBanksRunnable(
    private val model: SuperViewModel<*>,
    private val activity : Activity
): Runnable {

    override fun run() {
        // Nothing is written when there is no response data yet, so a cached list stays as it was.
        if(model.responseViewModel.data.value == null) return
        val list = model.responseViewModel.data.value as List<ResponseBank>

        val idSaveOthersBanks =
            AppDatabase.getDatabase(activity).getOthersBanksDao().insert(
                OthersBanksListEntity(1, Gson().toJson(list))
            )
        // insert returns the new row id, here 1 on success, while a failed insert yields a
        // non-positive value.
        if (idSaveOthersBanks > 0) {
            DebugDorronor.Log.i(RepositoryHelper.getLogTag(), "Banks saved in Room")
        } else {
            DebugDorronor.Log.e(RepositoryHelper.getLogTag(), "Error internal Dorronor save UserEntitiy in Room")
        }
    }
}
