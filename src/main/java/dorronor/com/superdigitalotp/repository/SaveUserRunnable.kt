/*
 * Takes the user from the login response held in the view model, converts it with
 * RepositoryHelper.toUserEntity and inserts it, then logs whether the insert returned a positive
 * id.
 */
package dorronor.com.superdigitalotp.repository

import android.app.Activity
import dorronor.com.superdigitalotp.operations.responses.ResponseLogin
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.utils.DebugDorronor
import dorronor.com.superdigitalotp.viewmodels.LoginViewModel

internal class SaveUserRunnable(private val model: LoginViewModel<*>, private val activity: Activity): Runnable {

    override fun run() {

        val user: ResponseLogin.User? = (model.responseViewModel.data.value as ResponseLogin).user
        // A response without a user is skipped silently. The data must still be a ResponseLogin,
        // or the cast above throws.
        if (user != null) {
            val id = AppDatabase.getDatabase(activity).getUserDao().insert(RepositoryHelper.toUserEntity(user))
            if(id>0)
            {
                DebugDorronor.Log.i(RepositoryHelper.getLogTag(), "UserEntitiy saved in Room")
            }else {
                DebugDorronor.Log.e(RepositoryHelper.getLogTag(), "Error internal Dorronor save UserEntitiy in Room")
            }
        }
    }
}
