/*
 * Loads virtual card data after an OTP token response: the token is stored in the shared
 * DorroNor.tokenOTP, then loadVirtualCardData is started for the referenced view model.
 */
package dorronor.com.superdigitalotp.dispatch

import kotlin.jvm.internal.Ref
import dorronor.com.superdigitalotp.callbacks.DorronorCallback
import dorronor.com.superdigitalotp.main.DorroNor
import dorronor.com.superdigitalotp.repository.ServerRepository
import dorronor.com.superdigitalotp.repository.models.Error
import dorronor.com.superdigitalotp.repository.models.ResponseToken
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/** Stores the received OTP token, then loads the virtual card data. */
class TokenRelayVirtualCardCallback(private val viewModelRef: Ref.ObjectRef<SuperViewModel<*>?>,
private val callback: DorronorCallback<*>) : DorronorCallback<ResponseToken> {
    /**
     * The view model is looked up only now, so the Ref must hold it by the time the token arrives
     * or !! throws.
     */
    override fun onSuccess(response: ResponseToken) {
        DorroNor.tokenOTP = response.token
        ServerRepository().loadVirtualCardData(viewModelRef.element!!)
    }

    override fun onFailure(error: Error) {
        callback.onFailure(error)
    }
}
