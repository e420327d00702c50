/*
 * Sends a chat bot message by seeding a ChatBotViewModel's request LiveData with a RequestChatBot
 * built from message and intent. Response handling stays with OperationDorroNor.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestChatBot
import dorronor.com.superdigitalotp.repository.DataValidator
import dorronor.com.superdigitalotp.viewmodels.ChatBotViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

class OperationChatBotSendMessage(
    var message: String,
    var intent: String
) : OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val vm = ChatBotViewModel<T>()
        // The timestamp is taken when the view model is created, not when the operation is
        // constructed.
        vm.request.value = RequestChatBot(message, intent, DataValidator.getTimestamp())
        return vm
    }
}
