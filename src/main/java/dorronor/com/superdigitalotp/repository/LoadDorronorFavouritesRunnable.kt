/*
 * Reads every stored favourite Dorronor account on the calling thread and, on the UI thread,
 * publishes them wrapped in ResponseFavouriteAccountDorronor with success and notify set. An empty
 * list from the DAO still goes through the wrapper; only null takes the other branch.
 */
package dorronor.com.superdigitalotp.repository

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import java.util.ArrayList
import dorronor.com.superdigitalotp.operations.responses.ResponseFavouriteAccountDorronor
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

internal class LoadDorronorFavouritesRunnable(private val activity: Activity, private val model: SuperViewModel<*>) : Runnable {

    override fun run() {
        val favourites = AppDatabase.getDatabase(activity).getFavouriteSuperDao().getAll()
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                if (favourites != null) {
                    (model.responseViewModel.data as MutableLiveData<Any>).value = ResponseFavouriteAccountDorronor(favourites)
                    model.responseViewModel.success.value = true
                    // notify follows data and success, so an observer triggered by it reads the
                    // final values.
                    model.responseViewModel.notify.value = true
                } else {
                    // Null gives a bare empty list rather than a
                    // ResponseFavouriteAccountDorronor, so observers must handle both types.
                    (model.responseViewModel.data as MutableLiveData<Any>).value = ArrayList<Any>()
                    model.responseViewModel.success.value = true
                    model.responseViewModel.notify.value = true
                }
            }
        })
    }
}
