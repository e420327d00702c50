/*
 * Compares the user in a fresh login response with the user cached in row 1, and empties every
 * listed table when the cpf differs. Nothing is cleared if no user row is stored.
 */
package dorronor.com.superdigitalotp.repository

import androidx.fragment.app.FragmentActivity
import dorronor.com.superdigitalotp.operations.responses.ResponseLogin
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.utils.DebugDorronor
import dorronor.com.superdigitalotp.viewmodels.LoginViewModel

internal class ClearStaleDataRunnable (
    private val model: LoginViewModel<*>,
    private val activity : FragmentActivity
): Runnable {

    override fun run() {
        // Precondition: the view model's data must already hold a ResponseLogin, otherwise the
        // cast throws.
        val responseLogin = model.responseViewModel.data.value as ResponseLogin
        val db = AppDatabase.getDatabase(activity)
        val entitiy = db.getUserDao().getById(1)
        if(entitiy != null) {
            // A different user logged in: wipe everything stored for the previous one
            if(!entitiy.cpf.equals(responseLogin.user?.cpf, true)) {
                // The deletes run one after another, so an exception midway leaves the earlier
                // tables already emptied.
                db.run {
                    getSeedDao().deleteAll()
                    getDeviceIdDao().deleteAll()
                    getBalanceDao().deleteAll()
                    getHistoricItemDao().deleteAll()
                    getHistoricDao().deleteAll()
                    getFrontdoorDao().deleteAll()
                    getTutorialDao().deleteAll()
                    getUserDao().deleteAll()
                    getRegisterDataDao().deleteAll()
                    getBankListDao().deleteAll()
                    getOthersBanksDao().deleteAll()
                    getFavouriteSuperDao().deleteAll()
                    getFavouriteOtherBanksDao().deleteAll()
                    getCardListDao().deleteAll()
                    getPhoneContactFavouriteDao().deleteAll()
                    getUniqueTicketFavouritesDao().deleteAll()
                }
                DebugDorronor.Log.i(RepositoryHelper.getLogTag(), "All data clean")
            }
        }
    }
}
