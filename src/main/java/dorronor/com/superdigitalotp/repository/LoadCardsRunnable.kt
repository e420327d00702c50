/*
 * Loads the card list stored as JSON in row 1, decodes it to RequestCard objects and publishes a
 * ResponseCards on the view model from the UI thread. fromServer is cleared and fromRoom set in
 * both branches, so observers treat the result as cached data. notify is written last, after the
 * other fields.
 */
package dorronor.com.superdigitalotp.repository

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import dorronor.com.superdigitalotp.operations.requests.RequestCard
import dorronor.com.superdigitalotp.operations.responses.ResponseCards
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.utils.DebugDorronor
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

internal class LoadCardsRunnable(private val activity: Activity, private val model: SuperViewModel<*>) : Runnable {

    override fun run() {
        val cardListEntity = AppDatabase.getDatabase(activity).getCardListDao().getById(1)
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                if(cardListEntity != null) {
                    val listType = CardListTypeToken().type
                    // The TypeToken is needed because a plain List class would make Gson produce
                    // maps rather than RequestCard objects.
                    val cardList = Gson().fromJson(cardListEntity.cards, listType) as List<RequestCard>
                    DebugDorronor.Log.i(RepositoryHelper.getLogTag(), "cards ${cardList.size}")
                    (model.responseViewModel.data as MutableLiveData<Any>).value = ResponseCards(cardList)
                    model.responseViewModel.success.value = true
                    model.fromServer = false
                    model.fromRoom = true
                    model.responseViewModel.notify.value = true
                }
                else {
                    (model.responseViewModel.data as MutableLiveData<Any>).value = ResponseCards(null)
                    model.responseViewModel.success.value = true
                    model.fromServer = false
                    model.fromRoom = true
                    model.responseViewModel.notify.value = true
                }
            }
        })
    }
}
