/*
 * Exposes one reassignable MutableLiveData of RequestExchangeTerms, holding null until a caller
 * sets it.
 */
package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.MutableLiveData

import dorronor.com.superdigitalotp.operations.requests.RequestExchangeTerms

class ContractTermsExchangeViewModel<T> : SuperViewModel<T>() {
    var request: MutableLiveData<RequestExchangeTerms> = MutableLiveData()
}
