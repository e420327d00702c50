/*
 * Accepts exchange contract terms once an OTP token arrives: onSuccess saves the token in the
 * shared DorroNor.tokenOTP and then requests acceptance for the referenced view model; onFailure
 * only forwards the error.
 */
package dorronor.com.superdigitalotp.dispatch

import kotlin.jvm.internal.Ref
import dorronor.com.superdigitalotp.callbacks.DorronorCallback
import dorronor.com.superdigitalotp.main.DorroNor
import dorronor.com.superdigitalotp.repository.ServerRepository
import dorronor.com.superdigitalotp.repository.models.Error
import dorronor.com.superdigitalotp.repository.models.ResponseToken
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/** Stores the received OTP token, then accepts the exchange contract terms. */
class TokenRelayExchangeTermsCallback(private val viewModelRef: Ref.ObjectRef<SuperViewModel<*>?>,
private val callback: DorronorCallback<*>) : DorronorCallback<ResponseToken> {
    /**
     * Throws if viewModelRef.element is null when the response arrives, after the token has
     * already been stored.
     */
    override fun onSuccess(response: ResponseToken) {
        DorroNor.tokenOTP = response.token
        ServerRepository().acceptExchangeContractTerms(viewModelRef.element!!)
    }

    override fun onFailure(error: Error) {
        callback.onFailure(error)
    }
}
