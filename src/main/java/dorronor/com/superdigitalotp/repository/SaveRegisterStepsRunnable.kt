/*
 * Combines incoming registration data with the copy cached in row 1, writes the merged result
 * back, then reports to the view model on the UI thread. Phone and address lists come from the
 * view model when present and from the cached JSON otherwise. They are attached to the cached
 * register data before RepositoryHelper.mergeRegisterSteps combines it with the incoming response.
 */
package dorronor.com.superdigitalotp.repository

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import dorronor.com.superdigitalotp.operations.responses.ResponseDefault
import dorronor.com.superdigitalotp.operations.responses.ResponseRegisterSteps
import dorronor.com.superdigitalotp.repository.models.Error
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.utils.DorronorErrorCode
import dorronor.com.superdigitalotp.viewmodels.RegisterViewModel

internal class SaveRegisterStepsRunnable (
    private val model: RegisterViewModel<*>,
    private val activity : Activity
) : Runnable {

    override fun run() {
        val responseRegisterSteps = model.responseViewModel.data.value as ResponseRegisterSteps
        val db = AppDatabase.getDatabase(activity)
        val registerStepsEntitiy = db.getRegisterDataDao().getById(1)

        // Phones held in the view model take precedence over the cached ones
        var localPhoneList: List<ResponseRegisterSteps.Phone>? = null
        if(registerStepsEntitiy?.phoneList != null) {
            // Gson needs the type token to decode into a list of Phone objects, because a plain
            // List class loses its element type.
            val phoneListType = PhoneListTypeToken().type
            localPhoneList =
                Gson().fromJson<List<ResponseRegisterSteps.Phone>>(
                    registerStepsEntitiy.phoneList,
                    phoneListType
                )
        }
        // The view model list wins only if it is non-empty and its first element is non-null. For
        // example, [null] keeps the cached phones.
        if(model.responseRegisterViewModel.phoneNumber?.isNotEmpty() == true
            && model.responseRegisterViewModel.phoneNumber!![0] != null)
        {
            localPhoneList = model.responseRegisterViewModel.phoneNumber!!
        }

        var localAddressList: List<ResponseRegisterSteps.Address>? = null
        if(registerStepsEntitiy?.addressList != null) {
            val addressListType = AddressListTypeToken().type
            localAddressList =
                Gson().fromJson<List<ResponseRegisterSteps.Address>>(
                    registerStepsEntitiy.addressList,
                    addressListType
                )
        }
        // Unlike phones, any non-null address list wins, and even an empty one replaces the cached
        // addresses.
        if(model.responseRegisterViewModel.address != null) {
            localAddressList = model.responseRegisterViewModel.address!!
        }

        // Without a cached row the base is an empty ResponseRegisterSteps, so only the chosen
        // lists and the incoming data go into the merge.
        val localResponseRegisterSteps: ResponseRegisterSteps = if(registerStepsEntitiy != null) {
            Gson().fromJson( registerStepsEntitiy.registerData, ResponseRegisterSteps::class.java )
        } else {
            ResponseRegisterSteps()
        }
        localResponseRegisterSteps.phoneNumber = localPhoneList?.toMutableList()
        localResponseRegisterSteps.address = localAddressList?.toMutableList()

        val response = db.getRegisterDataDao().insert(
            RepositoryHelper.mergeRegisterSteps(responseRegisterSteps, localResponseRegisterSteps)
        )
        activity.runOnUiThread {
            // On success data is replaced by ResponseDefault("Success"), so it no longer holds a
            // ResponseRegisterSteps for a later run. The fromRoom and fromLocal flags are also
            // reset.
            if (response > 0) {
                model.responseViewModel.success.value = true
                (model.responseViewModel.data as MutableLiveData<ResponseDefault>).value = ResponseDefault("Success")
                model.fromRoom = false
                model.fromLocal = false
                model.responseViewModel.notify.value = true
            } else {
                model.responseViewModel.success.value = false
                model.responseViewModel.error.value = Error(
                    code = DorronorErrorCode.REGISTER_CASH.code,
                    messages = mutableListOf(DorronorErrorCode.REGISTER_CASH.message)
                )
                model.responseViewModel.notify.value = true
            }
        }
    }
}
