/*
 * Chains two server steps: on a successful OTP token response it saves the token in the shared
 * DorroNor.tokenOTP and starts a card password reset for the referenced view model.
 */
package dorronor.com.superdigitalotp.dispatch

import kotlin.jvm.internal.Ref
import dorronor.com.superdigitalotp.callbacks.DorronorCallback
import dorronor.com.superdigitalotp.main.DorroNor
import dorronor.com.superdigitalotp.repository.ServerRepository
import dorronor.com.superdigitalotp.repository.models.Error
import dorronor.com.superdigitalotp.repository.models.ResponseToken
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/** Stores the received OTP token, then requests the card password reset. */
class TokenRelayCardPasswordCallback(private val viewModelRef: Ref.ObjectRef<SuperViewModel<*>?>,
private val callback: DorronorCallback<*>) : DorronorCallback<ResponseToken> {
    /**
     * The element is read from the Ref now, not at construction, and !! throws if it is still
     * null.
     */
    override fun onSuccess(response: ResponseToken) {
        DorroNor.tokenOTP = response.token
        ServerRepository().requestCardPasswordReset(viewModelRef.element!!)
    }

    override fun onFailure(error: Error) {
        callback.onFailure(error)
    }
}
