/*
 * Adds a LiveData slot for a ResponseUniqueTicket, empty until set, to the inherited
 * SuperViewModel state.
 */
package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.MutableLiveData

import dorronor.com.superdigitalotp.operations.responses.ResponseUniqueTicket

class TicketAddViewModel<T> : SuperViewModel<T>() {

    var request: MutableLiveData<ResponseUniqueTicket> = MutableLiveData()
}
