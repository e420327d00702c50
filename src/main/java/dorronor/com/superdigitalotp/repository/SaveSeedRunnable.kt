/*
 * Decodes the Base32 seed, stores it as hex together with its series in seed row 1, and then
 * passes the returned row id to SaveSeedResultRunnable on the UI thread. The runnable hands over
 * itself, so the result step has access to its public activity and callback.
 */
package dorronor.com.superdigitalotp.repository

import android.app.Activity
import org.apache.commons.codec.binary.Base32
import dorronor.com.superdigitalotp.callbacks.DorronorCallback
import dorronor.com.superdigitalotp.operations.responses.ResponseDefault
import dorronor.com.superdigitalotp.repository.models.ResponseSeed
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.repository.room.entities.SeedEntitiy

internal class SaveSeedRunnable(val activity: Activity, val seed: ResponseSeed, val callback: DorronorCallback<ResponseDefault>?) : Runnable {

    override fun run() {
        val id = AppDatabase.getDatabase(activity).getSeedDao().insert(SeedEntitiy(1, TokenRepository.toHex(Base32().decode(seed.seed)),seed.series))
        activity.runOnUiThread(SaveSeedResultRunnable(id, this))
    }
}
