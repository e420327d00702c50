/*
 * Exposes one reassignable MutableLiveData of RequestEmailUpdate, holding null until a caller sets
 * it.
 */
package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.MutableLiveData

import dorronor.com.superdigitalotp.operations.requests.RequestEmailUpdate

class EmailViewModel<T : Any?> : SuperViewModel<T>() {

    var request: MutableLiveData<RequestEmailUpdate> = MutableLiveData()

}
