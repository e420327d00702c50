/*
 * Runs a login in two steps: createViewModelForObservable fills a LoginViewModel with cpf,
 * password and the remember flag, and createObserverFromViewModel watches the response's notify
 * flag. When that flag turns true with success, the token is stored, stale data is cleared, the
 * user is enriched from the header map and saved, onSuccess is called and the app token's seed is
 * posted. Otherwise the error goes to prepareErrorForCallback.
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
import dorronor.com.superdigitalotp.operations.responses.ResponseLogin
import dorronor.com.superdigitalotp.repository.RepositoryHelper
import dorronor.com.superdigitalotp.repository.models.ResponseSeed
import dorronor.com.superdigitalotp.utils.DebugDorronor
import dorronor.com.superdigitalotp.viewmodels.LoginViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

class OperationLogin : OperationDorroNor {

    var cpf: String
    var password: String
    var remember : Boolean = false

    /**
     * remember defaults to false and becomes the view model's save-user-data flag, which is read
     * back after login.
     */
    constructor(cpf: String, password: String, remember: Boolean = false) {
        this.cpf = cpf
        this.password = password
        this.remember = remember
    }

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val loginViewModel = LoginViewModel<ResponseLogin>()
        loginViewModel.setCpf(cpf)
        loginViewModel.setPassword(password)
        loginViewModel.setSaveUserData(remember)
        return loginViewModel as SuperViewModel<T>
    }

    override fun <T> createObserverFromViewModel(
        activity: Activity,
        viewModel: SuperViewModel<T>,
        callback: DorronorCallback<T>) {
        val loginViewModel = viewModel as LoginViewModel<T>
       // Casts the activity to FragmentActivity, so a plain Activity throws ClassCastException
       // here.
       ViewModelProviders.of((activity as FragmentActivity)).get(viewModel.javaClass)
        val observer = Observer<Boolean> {
            // Only a true notify is handled; false or null values do nothing.
            if(it == true) {
                val responseViewModel = viewModel.responseViewModel
                if (responseViewModel.success.value == true) {

                    // The token is stored before onSuccess runs, so it is in place when the
                    // callback starts.
                    DorroNor.setAccessToken(
                        activity,
                        viewModel.accessToken,
                        false
                    )
                    DebugDorronor.Log.i("TAG", "accessToken updated")
                    val responseLogin =
                        responseViewModel.data.value as ResponseLogin
                    // Runs after the token is stored and before the user is updated and saved.
                    RepositoryHelper.clearStaleData(activity, viewModel)

                    if (responseLogin.user != null) {
                        // The !! throws if no save-user-data value is set;
                        // createViewModelForObservable sets one from remember.
                        responseLogin.user!!.userSaved = loginViewModel.getSaveUserData()!!

                        val map: Map<String, Any>? =
                            loginViewModel.mapEmailPhoneFromHeader.value
                        // With no header map the user keeps the values from the response. A
                        // missing key gives null, while a value that is not a String would throw
                        // on the cast. acc comes from the view model, not the map.
                        if (map != null) {
                            val login = viewModel.responseViewModel.data.value
                            val user = (login as ResponseLogin).user
                            if (user != null) {
                                user.email = map[LoginViewModel.KEY_EMAIL] as String?
                                user.phone = map[LoginViewModel.KEY_PHONE] as String?
                                user.acc = viewModel.acc.value
                                user.planName = map[LoginViewModel.KEY_PLN] as String?
                                (viewModel.responseViewModel.data.value as ResponseLogin).user = user
                            }
                        }

                        // Saving runs only when the response has a user, and only after the header
                        // fields are merged in.
                        RepositoryHelper.updateLogin(activity, loginViewModel)


                    }
                    // The callback gets the user with the header values already filled in.
                    callback.onSuccess(responseLogin as T)

                    // The seed is posted after onSuccess returns; a null seed or series is sent as
                    // an empty string.
                    val tokenApp = responseLogin.tokenApp
                    if(tokenApp != null){
                        RepositoryHelper.postSeedResponse(
                            activity,
                            ResponseSeed(tokenApp.seed ?: "",tokenApp.series ?: ""),
                            null)

                    }
                } else {
                    prepareErrorForCallback(responseViewModel, callback)
                }
            }
        }
        // The activity must also be a LifecycleOwner, and observation then follows its lifecycle.
        viewModel.responseViewModel.notify.observe(activity as LifecycleOwner, observer as Observer<in Boolean>)
    }
}
