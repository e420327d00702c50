/*
 * Exposes one reassignable MutableLiveData of ResponseRegisterSteps.Address, holding null until a
 * caller sets it.
 */
package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.MutableLiveData

import dorronor.com.superdigitalotp.operations.responses.ResponseRegisterSteps

class AddressViewModel<T : Any?> : SuperViewModel<T>() {
    var request: MutableLiveData<ResponseRegisterSteps.Address> = MutableLiveData()
}
