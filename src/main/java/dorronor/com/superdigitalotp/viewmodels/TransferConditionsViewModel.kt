/*
 * Adds a LiveData slot for a RequestTransferConditions, empty until set, to the inherited
 * SuperViewModel state.
 */
package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.MutableLiveData

import dorronor.com.superdigitalotp.operations.requests.RequestTransferConditions

class TransferConditionsViewModel<T> : SuperViewModel<T>() {

    var request: MutableLiveData<RequestTransferConditions> = MutableLiveData()
}
