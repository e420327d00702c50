/*
 * Reads every stored seed and puts the last one into both the shared seedRef holder and a new
 * LiveData on the SeedViewModel. Unlike the other loaders, it changes the model on the thread that
 * runs it, with no runOnUiThread. notify is set in both branches, so observers hear back even when
 * the table is empty.
 */
package dorronor.com.superdigitalotp.repository

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import kotlin.jvm.internal.Ref
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.repository.room.entities.SeedEntitiy
import dorronor.com.superdigitalotp.utils.DebugDorronor
import dorronor.com.superdigitalotp.viewmodels.SeedViewModel

internal class SeedLoader(private val activity: Activity,
                          private val seedRef: Ref.ObjectRef<SeedEntitiy?>,
                          private val model: SeedViewModel) : Runnable
{
    override fun run() {
        val dao = AppDatabase.getDatabase(activity).getSeedDao()
        val seeds = dao.getAll()
        DebugDorronor.Log.i(RepositoryHelper.getDatabaseName(), "seeds: " + seeds.size)
        if (seeds.isNotEmpty()) {
            // the most recently stored seed is the last one
            seedRef.element = seeds[seeds.size - 1]
            // A new MutableLiveData replaces any earlier one, so observers attached to the old
            // instance never get this seed. It is filled before notify fires.
            model.seedEntitiy = MutableLiveData()
            model.seedEntitiy?.value = seedRef.element
            model.notify.value = true
        } else {
            model.notify.value = true
        }
    }
}
