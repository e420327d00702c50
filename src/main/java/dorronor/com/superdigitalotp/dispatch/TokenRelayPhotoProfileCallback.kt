/*
 * Updates the profile photo after an OTP token arrives: the token is stored in the shared
 * DorroNor.tokenOTP, then updatePhotoProfile receives both the held Activity and the referenced
 * view model.
 */
package dorronor.com.superdigitalotp.dispatch

import android.app.Activity
import kotlin.jvm.internal.Ref
import dorronor.com.superdigitalotp.callbacks.DorronorCallback
import dorronor.com.superdigitalotp.main.DorroNor
import dorronor.com.superdigitalotp.repository.ServerRepository
import dorronor.com.superdigitalotp.repository.models.Error
import dorronor.com.superdigitalotp.repository.models.ResponseToken
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/** Stores the received OTP token, then updates the profile photo. */
class TokenRelayPhotoProfileCallback(private val activity: Activity,
private val viewModelRef: Ref.ObjectRef<SuperViewModel<*>?>,
private val callback: DorronorCallback<*>) : DorronorCallback<ResponseToken> {
    /**
     * The Activity passed at construction is kept here until the response arrives and is handed
     * over unchanged.
     */
    override fun onSuccess(response: ResponseToken) {
        DorroNor.tokenOTP = response.token
        ServerRepository().updatePhotoProfile(activity, viewModelRef.element!!)
    }

    override fun onFailure(error: Error) {
        callback.onFailure(error)
    }
}
