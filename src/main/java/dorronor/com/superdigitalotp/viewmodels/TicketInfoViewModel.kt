/*
 * Adds a ticket number LiveData, empty until set, to the inherited SuperViewModel state.
 */
package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.MutableLiveData

class TicketInfoViewModel<T> : SuperViewModel<T>() {

    var ticketNumber: MutableLiveData<String> = MutableLiveData()
}
