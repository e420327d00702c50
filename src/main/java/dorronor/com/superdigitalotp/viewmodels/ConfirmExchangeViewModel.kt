/*
 * Exposes one reassignable MutableLiveData of RequestConfirmExchange, holding null until a caller
 * sets it.
 */
package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.MutableLiveData

import dorronor.com.superdigitalotp.operations.requests.RequestConfirmExchange

class ConfirmExchangeViewModel<T : Any?> : SuperViewModel<T>() {
    var request: MutableLiveData<RequestConfirmExchange> = MutableLiveData()
}
