/*
 * Deletes the phone after an OTP token arrives: success saves the token in the shared
 * DorroNor.tokenOTP and calls deletePhone with the referenced view model, failure goes to the
 * wrapped callback.
 */
package dorronor.com.superdigitalotp.dispatch

import kotlin.jvm.internal.Ref
import dorronor.com.superdigitalotp.callbacks.DorronorCallback
import dorronor.com.superdigitalotp.main.DorroNor
import dorronor.com.superdigitalotp.repository.ServerRepository
import dorronor.com.superdigitalotp.repository.models.Error
import dorronor.com.superdigitalotp.repository.models.ResponseToken
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/** Stores the received OTP token, then deletes the phone. */
class TokenRelayPhoneDeleteCallback(private val viewModelRef: Ref.ObjectRef<SuperViewModel<*>?>,
private val callback: DorronorCallback<*>) : DorronorCallback<ResponseToken> {
    override fun onSuccess(response: ResponseToken) {
        DorroNor.tokenOTP = response.token
        ServerRepository().deletePhone(viewModelRef.element!!)
    }

    /**
     * The wrapped callback hears only of failures; a success is never reported to it here.
     */
    override fun onFailure(error: Error) {
        callback.onFailure(error)
    }
}
