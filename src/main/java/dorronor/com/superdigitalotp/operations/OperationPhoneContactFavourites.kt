/*
 * Fetches the favourite phone contacts after login and delivers them through a DorronorCallback.
 * createViewModelForObservable supplies the view model, and createObserverFromViewModel watches
 * that view model's notify flag for the activity's lifecycle. When the flag turns true, a
 * successful response stores the view model's access token and picks the contact list according to
 * the fromServer and fromRoom flags. Server results are also handed to RepositoryHelper for
 * saving, and the list goes to onSuccess; a failed response goes to prepareErrorForCallback.
 */
package dorronor.com.superdigitalotp.operations

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import dorronor.com.superdigitalotp.callbacks.DorronorCallback
import dorronor.com.superdigitalotp.main.DorroNor
import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.responses.ResponsePhoneContact
import dorronor.com.superdigitalotp.repository.RepositoryHelper
import dorronor.com.superdigitalotp.repository.ServerRepository
import dorronor.com.superdigitalotp.viewmodels.FavouriteContactsViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/**
 * Business logic operation request after  log in
 * Fetch the list of phone contacts favourites
 */
class OperationPhoneContactFavourites : OperationDorroNor() {

    /**
     * Each call builds a new FavouriteContactsViewModel, typed for whatever
     * T the caller asks for.
     */
    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        return FavouriteContactsViewModel<T>()
    }

    /**
     * The activity is cast to both FragmentActivity and LifecycleOwner, so it must be both, or the
     * call throws ClassCastException.
     */
    override fun <T> createObserverFromViewModel(
        activity: Activity,
        viewModel: SuperViewModel<T>,
        callback: DorronorCallback<T>
    ) {

        ViewModelProviders.of(activity as FragmentActivity).get(viewModel.javaClass)

        viewModel.responseViewModel.notify.observe((activity as LifecycleOwner),

            Observer<Boolean> {

                // A null or false notify value is ignored, so the callback runs only after a
                // response has been flagged.
                it?.let {

                    if (it) { // there is response to process

                        val responseViewModel = viewModel.responseViewModel
                        if (responseViewModel.success.value == true) {
                            DorroNor.setAccessToken(
                                activity,
                                viewModel.accessToken,
                                false
                            )

                            // If neither fromServer nor fromRoom is set, response stays null and
                            // onSuccess receives null; if both are set, the fromRoom read replaces
                            // the server list.
                            var response: MutableList<ResponsePhoneContact>? = null
                            if (viewModel.fromServer) {
                                response =
                                        responseViewModel.data.value as MutableList<ResponsePhoneContact>


                                response.let {
                                    // The list is written back as the view model's data value
                                    // before the view model is handed to RepositoryHelper.
                                    viewModel.responseViewModel.data.value = it as T
                                    RepositoryHelper.savePhoneContactFavourites(
                                        activity,
                                        viewModel
                                    )
                                }
                            }

                            if (viewModel.fromRoom) {

                                ServerRepository().fetchFavouriteContacts(viewModel)

                                response =
                                        viewModel.responseViewModel.data.value as MutableList<ResponsePhoneContact>

                            }

                            callback.onSuccess(response as T)

                        } else {
                            prepareErrorForCallback(responseViewModel, callback)
                        }
                    }
                }
            })

    }
}
