/*
 * Rebuilds a ResponseRegisterSteps from the Room row with id 1 and publishes it to the view model
 * on the UI thread. The row keeps the main response, the phone list and the address list as three
 * separate JSON strings. The two lists are decoded with their own type tokens and attached before
 * RepositoryHelper.normalizeRegisterSteps runs. When no row exists, an empty ResponseRegisterSteps
 * is published, still flagged as success and fromRoom.
 */
package dorronor.com.superdigitalotp.repository

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import dorronor.com.superdigitalotp.operations.responses.ResponseRegisterSteps
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.viewmodels.RegisterViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

internal class RegisterStepsLoader(private val activity: Activity,
                                   private val model: SuperViewModel<*>) : Runnable
{
    override fun run() {
        val dao = AppDatabase.getDatabase(activity).getRegisterDataDao()
        val entity = dao.getById(1)

        activity.runOnUiThread {
            if (entity != null) {
                val response = Gson().fromJson(entity.registerData, ResponseRegisterSteps::class.java)
                var phoneList: MutableList<ResponseRegisterSteps.Phone>? = null
                // A null phoneList column leaves phoneNumber as the main JSON decoded it, and the
                // addressList check below works the same way for address.
                if (entity.phoneList != null) {
                    val phoneListType = PhoneTypeToken().type
                    phoneList = Gson().fromJson(entity.phoneList, phoneListType)
                    response.phoneNumber = phoneList
                }
                var addressList: MutableList<ResponseRegisterSteps.Address>? = null
                if (entity.addressList != null) {
                    val addressListType = AddressTypeToken().type
                    addressList = Gson().fromJson(entity.addressList, addressListType)
                    response.address = addressList
                }

                // Normalization runs only after both lists are attached, so it sees the decoded
                // phones and addresses.
                val response2 = RepositoryHelper.normalizeRegisterSteps(response)
                // This cast requires the model to be a RegisterViewModel and throws
                // ClassCastException otherwise. The device id comes from the live model, not from
                // storage.
                response2.deviceId = (model as RegisterViewModel<*>).responseRegisterViewModel.deviceId

                (model.responseViewModel.data as MutableLiveData<Any>).value = response2
                model.responseViewModel.success.value = true
                model.fromRoom = true
                model.responseViewModel.notify.value = true
            } else {
                (model.responseViewModel.data as MutableLiveData<Any>).value = ResponseRegisterSteps()
                model.responseViewModel.success.value = true
                model.fromRoom = true
                model.responseViewModel.notify.value = true
            }
        }
    }
}
