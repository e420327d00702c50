/*
 * Sends a chat bot message once a user data request succeeds, using the referenced view model; a
 * failed request is passed to the wrapped callback instead.
 */
package dorronor.com.superdigitalotp.dispatch

import kotlin.jvm.internal.Ref
import dorronor.com.superdigitalotp.callbacks.DorronorCallback
import dorronor.com.superdigitalotp.operations.responses.ResponseUserData
import dorronor.com.superdigitalotp.repository.ServerRepository
import dorronor.com.superdigitalotp.repository.models.Error
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/** Once the user data has arrived, sends the chat bot message. */
class UserDataChatBotCallback(private val viewModelRef: Ref.ObjectRef<SuperViewModel<*>?>,
private val callback: DorronorCallback<*>) : DorronorCallback<ResponseUserData> {
    /**
     * The ResponseUserData itself is not read and no token is stored; only its arrival triggers
     * the message.
     */
    override fun onSuccess(response: ResponseUserData) {
        ServerRepository().sendChatBotMessage(viewModelRef.element!!)
    }

    override fun onFailure(error: Error) {
        callback.onFailure(error)
    }
}
