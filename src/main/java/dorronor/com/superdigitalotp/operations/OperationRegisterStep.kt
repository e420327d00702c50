/*
 * Carries one batch of registration fields and applies them through a RegisterViewModel.
 * createViewModelForObservable copies every field into responseRegisterViewModel and turns off
 * both fromRoom and fromLocal. Once notify turns true with success, the observer stores the access
 * token and branches on fromRoom, fromLocal, clean and get. On the merge paths,
 * prepareDataFieldSeted overlays this operation's non-null fields onto the stored steps. The
 * result is written into data and passed on through RepositoryHelper.updateRegister without
 * calling the callback. Every other success path hands data to the callback.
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
import dorronor.com.superdigitalotp.operations.responses.ResponseRegisterSteps
import dorronor.com.superdigitalotp.repository.RepositoryHelper
import dorronor.com.superdigitalotp.viewmodels.RegisterViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/**
 * The get and clean flags are only read on the fromRoom path. In the merge, a null in any other
 * parameter means keep the stored value.
 */
class OperationRegisterStep(
    var get: Boolean = false,
    var clean: Boolean = false,
    var planId: Long? = null,
    var termsOfUseFlag: Boolean? = null,
    var newsletterFlag: Boolean? = null,
    var cpf: String? = null,
    var name: String? = null,
    var password: String? = null,
    var birthdate: String? = null,
    var mothersName: String? = null,
    var phoneNumber: ResponseRegisterSteps.Phone? = null,
    var email: String? = null,
    var docFront: String? = null,
    var docBack: String? = null,
    var docType: ResponseRegisterSteps.DocType? = null,
    var gender: String? = null,
    var address: List<ResponseRegisterSteps.Address>? = null,
    var cardPassword: String? = null
) : OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val model = RegisterViewModel<T>()
        // Both source flags start false here; which branch the observer takes depends on what they
        // hold when notify fires.
        model.fromRoom = false
        model.fromLocal = false
        model.responseRegisterViewModel.let {
            it.planId = planId
            it.termsOfUseFlag = termsOfUseFlag
            it.newsletterFlag = newsletterFlag
            it.cpf = cpf
            it.name = name
            it.password = password
            it.birthdate = birthdate
            it.mothersName = mothersName
            // The single phone is wrapped in a one-item list; when phoneNumber is null that one
            // item is null.
            val lPhone = ArrayList<ResponseRegisterSteps.Phone?>()
            lPhone.add(phoneNumber)
            it.phoneNumber = lPhone as MutableList<ResponseRegisterSteps.Phone>
            it.email = email
            it.docFront = docFront
            it.docBack = docBack
            it.docType = docType
            it.gender = gender
            // toMutableList builds a new list, so later changes to the address list passed in do
            // not reach the model.
            it.address = address?.toMutableList()
            it.cardPassword = cardPassword
        }
        return model
    }

    override fun <T> createObserverFromViewModel(
        activity: Activity,
        viewModel: SuperViewModel<T>,
        callback: DorronorCallback<T>
    ) {
        // Smart cast that lets the body read fromRoom, fromLocal, accessToken and
        // responseRegisterViewModel; any other view model type throws ClassCastException here.
        viewModel as RegisterViewModel<T>
        ViewModelProviders.of(activity as FragmentActivity).let {
            it.get(viewModel.javaClass)
        }.let {
            // Only a true notify value acts; false or null emissions do nothing.
            val observerNotify = Observer<Boolean> { obStatus ->
                if (obStatus == true) {
                    val obResponse = viewModel.responseViewModel
                    if (obResponse.success.value == true) {
                        DorroNor.setAccessToken(activity, viewModel.accessToken, false)
                        if (viewModel.fromRoom) {
                            // clean is tested before get. With both true, the callback receives
                            // data as it is, without the cast to ResponseRegisterSteps.
                            if (clean) {
                                callback.onSuccess(viewModel.responseViewModel.data.value as T)
                            } else {
                                // Data that is not a ResponseRegisterSteps throws
                                // ClassCastException here.
                                var registerSteps: ResponseRegisterSteps =
                                    viewModel.responseViewModel.data.value as ResponseRegisterSteps
                                if (get) {
                                    callback.onSuccess(registerSteps as T)
                                } else {
                                    // The merged steps are written back into the data LiveData
                                    // before the save, which receives the same view model.
                                    // The callback is not called on this path.
                                    registerSteps = prepareDataFieldSeted(registerSteps)
                                    (viewModel.responseViewModel.data as MutableLiveData<Any?>).value = registerSteps

                                    activity.let { RepositoryHelper.updateRegister(activity, viewModel) }
                                }
                            }
                        } else if (viewModel.fromLocal) {
                            // The merge here works on responseRegisterViewModel rather than on
                            // data, and its result replaces data before updateRegister. The
                            // callback is not called on this path.
                            val registerSteps: ResponseRegisterSteps = prepareDataFieldSeted(
                                viewModel.responseRegisterViewModel
                            )
                            (viewModel.responseViewModel.data as MutableLiveData<Any?>).value = registerSteps
                            activity.let { RepositoryHelper.updateRegister(activity, viewModel) }
                        } else {
                            // Neither source flag is set, so data goes to the callback without any
                            // merge.
                            callback.onSuccess(viewModel.responseViewModel.data.value as T)
                        }
                    } else {
                        // Any notify with a success value other than true, including null, takes
                        // the error path.
                        prepareErrorForCallback(obResponse, callback)
                    }
                }
            }
            viewModel.responseViewModel.notify.observe(activity, observerNotify)
        }
    }

    /**
     * Mutates and returns the same object it is given. Each field takes this operation's value
     * when that value is non-null, and otherwise keeps the stored one. Example: stored name "A"
     * and email "x", with this operation's name "B" and email null, gives name "B" and email "x".
     * A false flag is non-null, so it overwrites a stored true.
     */
    private fun prepareDataFieldSeted(responseRegisterData: ResponseRegisterSteps): ResponseRegisterSteps {
        responseRegisterData.let {
            it.planId = if (planId == null) it.planId else planId
            it.termsOfUseFlag = if (termsOfUseFlag == null) it.termsOfUseFlag else termsOfUseFlag
            it.newsletterFlag = if (newsletterFlag == null) it.newsletterFlag else newsletterFlag
            it.cpf = if (cpf == null) it.cpf else cpf
            it.name = if (name == null) it.name else name
            it.password = if (password == null) it.password else password
            it.birthdate = if (birthdate == null) it.birthdate else birthdate
            it.mothersName = if (mothersName == null) it.mothersName else mothersName
            // A given phone replaces the stored list with a one-item list; a null one keeps it.
            val lPhone = ArrayList<ResponseRegisterSteps.Phone?>()
            lPhone.add(phoneNumber)
            it.phoneNumber = if (phoneNumber == null) it.phoneNumber else lPhone as MutableList<ResponseRegisterSteps.Phone>
            it.email = if (email == null) it.email else email
            it.docFront = if (docFront == null) it.docFront else docFront
            it.docBack = if (docBack == null) it.docBack else docBack
            it.docType = if (docType == null) it.docType else docType
            it.gender = if (gender == null) it.gender else gender
            // A given address list is copied before it is stored, so the stored steps do not share
            // the caller's list.
            it.address = if (address == null) it.address else address?.toMutableList()
            it.cardPassword = if (cardPassword == null) it.cardPassword else cardPassword
        }
        return responseRegisterData
    }

}
