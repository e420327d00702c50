/*
 * Sends a transfer to another bank once an OTP token is issued: success saves the token in the
 * shared DorroNor.tokenOTP and calls sendTransferOtherBank with the referenced view model; failure
 * is only forwarded.
 */
package dorronor.com.superdigitalotp.dispatch

import kotlin.jvm.internal.Ref
import dorronor.com.superdigitalotp.callbacks.DorronorCallback
import dorronor.com.superdigitalotp.main.DorroNor
import dorronor.com.superdigitalotp.repository.ServerRepository
import dorronor.com.superdigitalotp.repository.models.Error
import dorronor.com.superdigitalotp.repository.models.ResponseToken
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/** Stores the received OTP token, then sends the transfer to another bank. */
class TokenRelayTransferOtherBankCallback(private val viewModelRef: Ref.ObjectRef<SuperViewModel<*>?>,
private val callback: DorronorCallback<*>) : DorronorCallback<ResponseToken> {
    override fun onSuccess(response: ResponseToken) {
        DorroNor.tokenOTP = response.token
        ServerRepository().sendTransferOtherBank(viewModelRef.element!!)
    }

    /**
     * No transfer is sent when the token request fails; the wrapped callback gets the same error.
     */
    override fun onFailure(error: Error) {
        callback.onFailure(error)
    }
}
