/*
 * Checks a transfer account after an OTP token arrives: the token goes into the shared
 * DorroNor.tokenOTP first, then checkTransferAccount runs with the referenced view model.
 */
package dorronor.com.superdigitalotp.dispatch

import kotlin.jvm.internal.Ref
import dorronor.com.superdigitalotp.callbacks.DorronorCallback
import dorronor.com.superdigitalotp.main.DorroNor
import dorronor.com.superdigitalotp.repository.ServerRepository
import dorronor.com.superdigitalotp.repository.models.Error
import dorronor.com.superdigitalotp.repository.models.ResponseToken
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/** Stores the received OTP token, then checks the transfer account. */
class TokenRelayTransferCheckCallback(private val viewModelRef: Ref.ObjectRef<SuperViewModel<*>?>,
private val callback: DorronorCallback<*>) : DorronorCallback<ResponseToken> {
    /**
     * Any earlier value of DorroNor.tokenOTP is overwritten by this response's token before the
     * check starts.
     */
    override fun onSuccess(response: ResponseToken) {
        DorroNor.tokenOTP = response.token
        ServerRepository().checkTransferAccount(viewModelRef.element!!)
    }

    override fun onFailure(error: Error) {
        callback.onFailure(error)
    }
}
