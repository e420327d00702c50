package dorronor.com.superdigitalotp.dispatch

import android.app.Activity
import androidx.lifecycle.Observer
import kotlin.jvm.internal.Ref
import dorronor.com.superdigitalotp.callbacks.DorronorCallback
import dorronor.com.superdigitalotp.otp.ServerTimeSync
import dorronor.com.superdigitalotp.main.DorroNor
import dorronor.com.superdigitalotp.operations.responses.ResponseDeviceId
import dorronor.com.superdigitalotp.repository.RepositoryHelper
import dorronor.com.superdigitalotp.repository.ServerRepository
import dorronor.com.superdigitalotp.repository.TokenRepository
import dorronor.com.superdigitalotp.repository.models.Error
import dorronor.com.superdigitalotp.repository.models.ResponseSyncTime
import dorronor.com.superdigitalotp.repository.models.ResponseToken
import dorronor.com.superdigitalotp.repository.models.ResponseValidateDevice
import dorronor.com.superdigitalotp.utils.DebugDorronor
import dorronor.com.superdigitalotp.viewmodels.PasswordForgotViewModel
import dorronor.com.superdigitalotp.viewmodels.RegisterViewModel
import dorronor.com.superdigitalotp.viewmodels.SeedViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel
import dorronor.com.superdigitalotp.viewmodels.TokenViewModel

/**
 * Callbacks used by the OTP operations.
 *
 * - [SyncTimeCallback] — stores the offset between the device clock and the server clock.
 * - [ValidateDeviceCallback] — logs the device validation result.
 * - [SeedReadyObserver] — requests the token once the seed is ready.
 * - [RegisterDeviceIdCallback] / [PasswordForgotDeviceIdCallback] — store the received deviceId
 *   on the view model and continue the request through the repository.
 * - [RegisterTokenCallback] / [PasswordForgotTokenCallback] — store the received OTP token and
 *   forward the view model to the appropriate [ServerRepository] method.
 *
 * Failures are logged or forwarded to the given callback.
 */
class OperationCallbacks {

    companion object {
        /**
         * Shared log tag for every nested callback, so their log lines group under one name.
         */
        val logTag: String = OperationCallbacks::class.java.simpleName
    }

    /**
     * ref.element is read only when the response arrives, so the view model the ref holds at that
     * moment is the one updated and sent.
     */
    class RegisterDeviceIdCallback<T>(
            private val ref: Ref.ObjectRef<SuperViewModel<T>?>,
            private val activity: Activity,
            private val callback: DorronorCallback<*>
    ) : DorronorCallback<ResponseDeviceId> {
        override fun onSuccess(response: ResponseDeviceId) {
            (ref.element as RegisterViewModel<T>).responseRegisterViewModel.deviceId = response.deviceId
            RepositoryHelper.register(activity, ref.element)
        }
        /**
         * Failures go unchanged to the caller's callback, with no retry.
         */
        override fun onFailure(error: Error) = callback.onFailure(error)
    }

    class PasswordForgotDeviceIdCallback<T>(
            private val ref: Ref.ObjectRef<SuperViewModel<T>?>,
            private val callback: DorronorCallback<*>
    ) : DorronorCallback<ResponseDeviceId> {
        override fun onSuccess(response: ResponseDeviceId) {
            (ref.element as PasswordForgotViewModel<T>).deviceId.value = response.deviceId
            ServerRepository().forgotPassword(ref.element as PasswordForgotViewModel<T>)
        }
        override fun onFailure(error: Error) = callback.onFailure(error)
    }

    class SeedReadyObserver(
            private val ref: Ref.ObjectRef<SeedViewModel>,
            private val model: TokenViewModel
    ) : Observer<Boolean> {
        override fun onChanged(t: Boolean?) {
            // Null and false emissions are ignored. Each true emission starts a new token request.
            if (t == true) {
                TokenRepository.requestToken(model,
                        if (ref.element.seedEntitiy !== null) ref.element.seedEntitiy?.value else null)
            }
        }
    }

    class SyncTimeCallback : DorronorCallback<ResponseSyncTime> {
        override fun onSuccess(response: ResponseSyncTime) {
            DebugDorronor.Log.i(OperationCallbacks.logTag,
                    "onSuccess OperationSyncTimeServer: " + response.serverTime)
            // serverTime is taken as epoch milliseconds, because syncServerTime assigns it to
            // timeInMillis.
            ServerTimeSync.syncServerTime(response.serverTime.toLong())
        }

        override fun onFailure(error: Error) {
            DebugDorronor.Log.e(OperationCallbacks.logTag,
                    "Error OperationSyncTimeServer: " + error.code + " / " + error.messages[0])
        }
    }

    class ValidateDeviceCallback : DorronorCallback<ResponseValidateDevice> {
        override fun onSuccess(response: ResponseValidateDevice) {
            DebugDorronor.Log.i(OperationCallbacks.logTag,
                    "response from ValidateDevice: " + response.deviceValid)
        }

        override fun onFailure(error: Error) {
            DebugDorronor.Log.e(OperationCallbacks.logTag,
                    "Error from ValidateDevice: " + error.code + " / " + error.messages[0])
        }
    }

    class RegisterTokenCallback<T>(
            private val ref: Ref.ObjectRef<SuperViewModel<T>?>,
            private val callback: DorronorCallback<*>
    ) : DorronorCallback<ResponseToken> {
        override fun onSuccess(response: ResponseToken) {
            // The token is stored globally before the follow-up request starts.
            DorroNor.tokenOTP = response.token
            ServerRepository().sendTransfer(ref.element)
        }
        override fun onFailure(error: Error) = callback.onFailure(error)
    }

    class PasswordForgotTokenCallback<T>(
            private val ref: Ref.ObjectRef<SuperViewModel<T>?>,
            private val callback: DorronorCallback<*>
    ) : DorronorCallback<ResponseToken> {
        override fun onSuccess(response: ResponseToken) {
            // The token is stored globally before executePaymentSlip2 starts.
            DorroNor.tokenOTP = response.token
            ServerRepository().executePaymentSlip2(ref.element)
        }
        override fun onFailure(error: Error) = callback.onFailure(error)
    }
}
