/*
 * Loads the bank list cached as one JSON string in row 1, decodes it with Gson and publishes it on
 * the view model from the UI thread. Only the LiveData writes are posted; the database read runs
 * on the calling thread. A missing row is not treated as an error. An empty list is published with
 * success and fromRoom true, so observers get the same flags whether the cache is absent or holds
 * an empty list.
 */
package dorronor.com.superdigitalotp.repository

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import dorronor.com.superdigitalotp.operations.responses.ResponseBank
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

internal class LoadBankListRunnable(private val activity: Activity, private val model: SuperViewModel<*>) : Runnable {

    override fun run() {
        val bankList = AppDatabase.getDatabase(activity).getBankListDao().getById(1)
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                if(bankList != null) {
                    val listType = BankListTypeToken().type
                    // The TypeToken keeps the element type ResponseBank; decoding with a plain
                    // List class would give Gson maps instead of banks.
                    val banks = Gson().fromJson(bankList.banks, listType) as List<ResponseBank>
                    (model.responseViewModel.data as MutableLiveData<Any>).value = banks
                    model.responseViewModel.success.value = true
                    model.fromRoom = true
                    model.responseViewModel.notify.value = true
                }
                else {
                    (model.responseViewModel.data as MutableLiveData<Any>).value = ArrayList<ResponseBank>()
                    model.responseViewModel.success.value = true
                    model.fromRoom = true
                    model.responseViewModel.notify.value = true
                }
            }
        })
    }
}
