/*
 * Adds a LiveData holding a RequestSlip, empty until set, to the inherited SuperViewModel state.
 */
package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.MutableLiveData

import dorronor.com.superdigitalotp.operations.requests.RequestSlip

class SimulateSlipViewModel<T> : SuperViewModel<T>() {

    var request: MutableLiveData<RequestSlip> = MutableLiveData()
}
