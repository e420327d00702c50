/*
 * Exposes one reassignable MutableLiveData of RequestSlipEmail, holding null until a caller sets
 * it.
 */
package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.MutableLiveData

import dorronor.com.superdigitalotp.operations.requests.RequestSlipEmail

class EmailSlipViewModel<T : Any?> : SuperViewModel<T>() {

    var request: MutableLiveData<RequestSlipEmail> = MutableLiveData()
}
