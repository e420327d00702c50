/*
 * Bundles four LiveData holders: a success flag, a typed payload, an Error and a notify flag, each
 * starting empty unless one is passed in.
 */
package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import dorronor.com.superdigitalotp.repository.models.Error

class ResponseAnyViewModel<T>(
    var success: MutableLiveData<Boolean> = MutableLiveData(),
    var data: MutableLiveData<T> = MutableLiveData(),
    var error: MutableLiveData<Error> = MutableLiveData(),
    var notify: MutableLiveData<Boolean> = MutableLiveData()
) : ViewModel()
