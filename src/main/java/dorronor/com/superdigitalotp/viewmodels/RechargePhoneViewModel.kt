/*
 * Keeps a ResponsePhoneContact, a response type, in a public MutableLiveData that screens set and
 * observe.
 */
package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.MutableLiveData

import dorronor.com.superdigitalotp.operations.responses.ResponsePhoneContact

/**
 * Recharge new phone viewmodel
 */
class RechargePhoneViewModel<T> : SuperViewModel<T>() {
    var request: MutableLiveData<ResponsePhoneContact> = MutableLiveData()
}
