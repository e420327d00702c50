/*
 * Takes the cards list out of the ResponseCards held by the view model, converts it to JSON with
 * Gson and stores it in Room as CardListEntity row 1. Success or failure is logged. It follows the
 * same single-row pattern as the bank list.
 */
package dorronor.com.superdigitalotp.repository

import android.app.Activity
import com.google.gson.Gson
import dorronor.com.superdigitalotp.operations.responses.ResponseCards
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.repository.room.entities.CardListEntity
import dorronor.com.superdigitalotp.utils.DebugDorronor
import dorronor.com.superdigitalotp.viewmodels.CardsViewModel

/**
 * Runnable para salvar os cartões no Room
 */
internal class CardsSaveRunnable (private val model: CardsViewModel<*>, private val activity: Activity): Runnable {
    override fun run() {
        // The data value must be a non-null ResponseCards; only its cards field is kept.
        val cards = (model.responseViewModel.data.value as ResponseCards).cards
        // When cards is null, nothing is written.
        if(cards != null){
            val cardDao = AppDatabase.getDatabase(activity).getCardListDao()
            if(cardDao.insert(CardListEntity(1, Gson().toJson(cards)))>0)
                DebugDorronor.Log.i(RepositoryHelper.getLogTag(), "CardsEntitiy saved in Room")
            else
                DebugDorronor.Log.e(RepositoryHelper.getLogTag(), "Error internal Dorronor save CardsEntitiy in Room")
        }
    }
}
