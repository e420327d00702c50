/*
 * Sends a promotion acceptance once an OTP token comes back: the token is saved in the shared
 * DorroNor.tokenOTP, then sendPromotionAccept is called with the referenced view model.
 */
package dorronor.com.superdigitalotp.dispatch

import kotlin.jvm.internal.Ref
import dorronor.com.superdigitalotp.callbacks.DorronorCallback
import dorronor.com.superdigitalotp.main.DorroNor
import dorronor.com.superdigitalotp.repository.ServerRepository
import dorronor.com.superdigitalotp.repository.models.Error
import dorronor.com.superdigitalotp.repository.models.ResponseToken
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/** Stores the received OTP token, then sends the promotion acceptance. */
class TokenRelayPromotionCallback(private val viewModelRef: Ref.ObjectRef<SuperViewModel<*>?>,
private val callback: DorronorCallback<*>) : DorronorCallback<ResponseToken> {
    override fun onSuccess(response: ResponseToken) {
        DorroNor.tokenOTP = response.token
        ServerRepository().sendPromotionAccept(viewModelRef.element!!)
    }

    /**
     * Failure stores no token and sends no acceptance; the error is forwarded to the wrapped
     * callback unchanged.
     */
    override fun onFailure(error: Error) {
        callback.onFailure(error)
    }
}
