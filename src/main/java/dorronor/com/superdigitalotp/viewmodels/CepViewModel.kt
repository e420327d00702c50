/*
 * Exposes a reassignable LiveData string named cep, null until set.
 */
package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.MutableLiveData

class CepViewModel<T> : SuperViewModel<T>() {

    var cep: MutableLiveData<String> = MutableLiveData()
}
