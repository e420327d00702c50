/*
 * Converts the whole bank list from the view model to one JSON string with Gson and stores it in
 * Room as a single BankListEntity with id 1, then logs the outcome. Because the id is fixed, each
 * run targets the same row instead of adding a new one.
 */
package dorronor.com.superdigitalotp.repository

import android.app.Activity
import com.google.gson.Gson
import dorronor.com.superdigitalotp.operations.responses.ResponseBank
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.repository.room.entities.BankListEntity
import dorronor.com.superdigitalotp.utils.DebugDorronor
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/**
 * Runnable para salvar a lista de bancos no Room
 */
class BankListSaveRunnable(private val model: SuperViewModel<*>, private val activity: Activity): Runnable {
        override fun run() {
            val bankList = model.responseViewModel.data.value as List<ResponseBank>
            // A null list skips the write entirely and leaves any earlier stored row as it was.
            if(bankList != null){
                val bankListDao = AppDatabase.getDatabase(activity).getBankListDao()
                // Any positive insert result counts as success.
                if(bankListDao.insert(BankListEntity(1, Gson().toJson(bankList)))>0)
                    DebugDorronor.Log.i(RepositoryHelper.getLogTag(), "Banks saved in Room")
                else
                    DebugDorronor.Log.e(RepositoryHelper.getLogTag(), "Error internal Dorronor save UserEntitiy in Room")
            }

        }

}
