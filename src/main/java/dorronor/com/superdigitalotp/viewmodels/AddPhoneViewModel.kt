/*
 * Exposes one MutableLiveData of ResponsePhoneContact, which holds null until a caller sets it.
 */
package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.MutableLiveData

import dorronor.com.superdigitalotp.operations.responses.ResponsePhoneContact

class AddPhoneViewModel<T : Any?> : SuperViewModel<T>() {
    val request: MutableLiveData<ResponsePhoneContact> = MutableLiveData()
}
