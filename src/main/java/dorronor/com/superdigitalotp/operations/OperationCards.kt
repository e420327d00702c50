/*
 * Fetches cards through a CardsViewModel and delivers them to a DorronorCallback once the view
 * model's notify LiveData turns true. createViewModelForObservable sets up the view model, and
 * createObserverFromViewModel attaches an observer on the activity's lifecycle. On success, that
 * observer stores the access token, then either unwraps server pages and saves them or reads the
 * room data. Failures go to prepareErrorForCallback.
 */
package dorronor.com.superdigitalotp.operations

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import dorronor.com.superdigitalotp.callbacks.DorronorCallback
import dorronor.com.superdigitalotp.main.DorroNor
import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.responses.ResponseCards
import dorronor.com.superdigitalotp.repository.RepositoryHelper
import dorronor.com.superdigitalotp.repository.ServerRepository
import dorronor.com.superdigitalotp.repository.models.ResponseCardPages
import dorronor.com.superdigitalotp.viewmodels.CardsViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

class OperationCards : OperationDorroNor() {


    /**
     * The unchecked cast lets one CardsViewModel<ResponseCards> serve whatever T the caller asks
     * for; registerPerPage is set to 2500 before it is returned.
     */
    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val cardsViewModel = CardsViewModel<ResponseCards>()
        cardsViewModel.registerPerPage = 2500
        return cardsViewModel as SuperViewModel<T>
    }

    override fun <T> createObserverFromViewModel(activity: Activity, viewModel: SuperViewModel<T>, callback: DorronorCallback<T>) {
        val cardsViewModel = viewModel as CardsViewModel<T>
        ViewModelProviders.of(activity as FragmentActivity).get(cardsViewModel.javaClass)


        val observer = object : Observer<Boolean> {
            override fun onChanged(notify: Boolean?) {
                // Only true triggers work; false and null values on notify are ignored.
                if(notify == true){
                    val response = viewModel.responseViewModel

                    // success is read as a nullable Boolean, so null counts as failure.
                    if (response.success.value == true) {
                        DorroNor.setAccessToken(activity, viewModel.accessToken, false)

                        var cards: ResponseCards? = null

                        if (viewModel.fromServer) {
                            val pages = response.data.value as ResponseCardPages

                            // If the page has no cards, cards stays null, and nothing is written
                            // to data or saved.
                            cards = if (pages.cards != null) {
                                ResponseCards(pages.cards!!.cards)
                            } else null

                            // The page wrapper in data is swapped for the flat ResponseCards
                            // before saveCards gets the view model, so data holds ResponseCards
                            // from here on.
                            if (cards != null) {
                                (viewModel.responseViewModel.data as MutableLiveData<Any?>).value = cards
                                RepositoryHelper.saveCards(activity, cardsViewModel)
                            }
                        }

                        // The cast reads data as ResponseCards right after loadCards returns.
                        if (viewModel.fromRoom) {
                            ServerRepository().loadCards(viewModel)
                            cards = viewModel.responseViewModel.data.value as ResponseCards
                        }

                        // cards is null when neither fromServer nor fromRoom is set, or when the
                        // server page had no cards; onSuccess then receives null.
                        callback.onSuccess(cards as T)

                    } else {
                        prepareErrorForCallback(response, callback)
                    }
                }
            }
        }

        viewModel.responseViewModel.notify.observe(activity, observer)
    }
}
