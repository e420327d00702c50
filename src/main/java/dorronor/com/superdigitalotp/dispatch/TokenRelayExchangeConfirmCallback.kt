/*
 * Turns a successful OTP token response into an exchange confirmation: the token goes into the
 * shared DorroNor.tokenOTP, then a new ServerRepository confirms the exchange for the referenced
 * view model.
 */
package dorronor.com.superdigitalotp.dispatch

import kotlin.jvm.internal.Ref
import dorronor.com.superdigitalotp.callbacks.DorronorCallback
import dorronor.com.superdigitalotp.main.DorroNor
import dorronor.com.superdigitalotp.repository.ServerRepository
import dorronor.com.superdigitalotp.repository.models.Error
import dorronor.com.superdigitalotp.repository.models.ResponseToken
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/** Stores the received OTP token, then confirms the exchange. */
class TokenRelayExchangeConfirmCallback(private val viewModelRef: Ref.ObjectRef<SuperViewModel<*>?>,
private val callback: DorronorCallback<*>) : DorronorCallback<ResponseToken> {
    override fun onSuccess(response: ResponseToken) {
        DorroNor.tokenOTP = response.token
        ServerRepository().confirmExchange(viewModelRef.element!!)
    }

    /**
     * No token is stored and no confirmation is sent; the error reaches the wrapped callback as
     * is.
     */
    override fun onFailure(error: Error) {
        callback.onFailure(error)
    }
}
