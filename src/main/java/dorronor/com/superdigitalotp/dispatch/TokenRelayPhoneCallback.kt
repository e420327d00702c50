/*
 * Follows an OTP token response with a phone update: the token goes into the shared
 * DorroNor.tokenOTP, then updatePhone runs on the referenced view model.
 */
package dorronor.com.superdigitalotp.dispatch

import kotlin.jvm.internal.Ref
import dorronor.com.superdigitalotp.callbacks.DorronorCallback
import dorronor.com.superdigitalotp.main.DorroNor
import dorronor.com.superdigitalotp.repository.ServerRepository
import dorronor.com.superdigitalotp.repository.models.Error
import dorronor.com.superdigitalotp.repository.models.ResponseToken
import dorronor.com.superdigitalotp.viewmodels.PhoneViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/** Stores the received OTP token, then updates the phone. */
class TokenRelayPhoneCallback(private val viewModelRef: Ref.ObjectRef<SuperViewModel<*>?>,
private val callback: DorronorCallback<*>) : DorronorCallback<ResponseToken> {
    /**
     * The element is cast to PhoneViewModel, so a null element or a view model of another type
     * throws here, after the token has been saved.
     */
    override fun onSuccess(response: ResponseToken) {
        DorroNor.tokenOTP = response.token
        ServerRepository().updatePhone(viewModelRef.element as PhoneViewModel<*>)
    }

    override fun onFailure(error: Error) {
        callback.onFailure(error)
    }
}
