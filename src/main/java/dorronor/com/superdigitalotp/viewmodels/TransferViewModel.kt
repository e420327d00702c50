/*
 * Adds an untyped LiveData, empty until set, to the inherited SuperViewModel state.
 */
package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.MutableLiveData

class TransferViewModel<T> : SuperViewModel<T>() {

    var requestSendTransfer: MutableLiveData<Any> = MutableLiveData()
}
