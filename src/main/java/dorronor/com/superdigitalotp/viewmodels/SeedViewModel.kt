/*
 * Holds a SeedEntitiy LiveData and a notify flag; the seed holder starts null, so callers must
 * assign it before observing it.
 */
package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import dorronor.com.superdigitalotp.repository.room.entities.SeedEntitiy

class SeedViewModel : ViewModel() {

    var seedEntitiy: MutableLiveData<SeedEntitiy>? = null
    var notify: MutableLiveData<Boolean> = MutableLiveData()
}
