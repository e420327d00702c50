/*
 * Exposes a reassignable LiveData string named ddd, null until set.
 */
package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.MutableLiveData

class CompanyPhoneFromDddViewModel<T : Any?> : SuperViewModel<T>() {

    var ddd: MutableLiveData<String> = MutableLiveData()
}
