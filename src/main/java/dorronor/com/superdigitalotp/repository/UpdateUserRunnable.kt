/*
 * Loads the single stored user, row 1, from Room, can overwrite its userSaved flag, and publishes
 * a ResponseUserData built from it to the view model. When no user row exists, it publishes a
 * USER_EMPTY error and clears the data instead. Database access happens on the calling thread, and
 * every LiveData write goes through runOnUiThread. notify is always set last, so observers read a
 * complete state.
 */
package dorronor.com.superdigitalotp.repository

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import dorronor.com.superdigitalotp.operations.responses.ResponseUserData
import dorronor.com.superdigitalotp.repository.models.Error
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.utils.DebugDorronor
import dorronor.com.superdigitalotp.utils.DorronorErrorCode
import dorronor.com.superdigitalotp.viewmodels.UserDataViewModel

/**
 * Runnable que carrega o usuario do Room, atualiza userSaved quando informado e publica os dados
 */
internal class UpdateUserRunnable (private val activity: Activity, private val userSaved: Boolean?, private val model: UserDataViewModel<*>): Runnable {
    override fun run() {
        val userdao  = AppDatabase.getDatabase(activity).getUserDao()
        val usuario = userdao.getById(1)
        if(usuario != null){
            // A null userSaved means the user is only read, and the row is not rewritten.
            if(userSaved!= null){
                usuario.userSaved = userSaved
                // The data is published below even if this insert fails; only a successful write
                // is logged.
                if(userdao.insert(usuario)>0)
                    DebugDorronor.Log.i(RepositoryHelper.getLogTag(), "UserSaved updated in Room ")
            }

            activity.runOnUiThread {
                (model.responseViewModel.data as MutableLiveData<Any>).value =   ResponseUserData(
                    usuario.name,
                    usuario.cpf,
                    usuario.profileImage,
                    usuario.bank,
                    usuario.ag,
                    usuario.cc,
                    usuario.userSaved,
                    DataValidator.maskData(usuario.email,"email"),
                    DataValidator.maskData(usuario.phone,"phone"),
                    usuario.planId,
                    usuario.planName)
                model.responseViewModel.success.value = true
                model.responseViewModel.notify.value = true
            }
        }else{
            activity.runOnUiThread {
                model.responseViewModel.success.value = false
                (model.responseViewModel.data as MutableLiveData<Any>).value = null
                model.responseViewModel.error.value =  Error(DorronorErrorCode.USER_EMPTY.code,
                    mutableListOf(DorronorErrorCode.USER_EMPTY.message))
                model.responseViewModel.notify.value = true
            }
        }
    }
}
