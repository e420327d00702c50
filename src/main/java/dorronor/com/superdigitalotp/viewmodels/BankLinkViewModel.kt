/*
 * Exposes two reassignable LiveData holders, a bank string and a Double value, both null until
 * set.
 */
package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.MutableLiveData

class BankLinkViewModel<T> : SuperViewModel<T>() {

    var bank: MutableLiveData<String> = MutableLiveData()
    var value: MutableLiveData<Double> = MutableLiveData()
}
