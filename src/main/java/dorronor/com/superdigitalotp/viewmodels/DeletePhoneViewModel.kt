/*
 * Exposes one reassignable MutableLiveData of ResponsePhoneContact, holding null until a caller
 * sets it.
 */
package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.MutableLiveData

import dorronor.com.superdigitalotp.operations.responses.ResponsePhoneContact

class DeletePhoneViewModel<T : Any?> : SuperViewModel<T> (){
    var request: MutableLiveData<ResponsePhoneContact> = MutableLiveData()
}
