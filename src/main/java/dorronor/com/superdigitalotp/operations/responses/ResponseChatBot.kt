/*
 * Mutable holder for a chatbot reply: its response lines, a conversation id, and metadata naming
 * the matched intent and the other possible intents, each with its own responses and label.
 */
package dorronor.com.superdigitalotp.operations.responses

class ResponseChatBot {
    var response: List<String>? = null
    class PossibleIntents {
        var response: List<String>? = null
        var intent: String? = null
        var label: String? = null
    }
    class Metadata {
        var intent: String? = null
        var possibleIntents: List<PossibleIntents>? = null
    }
    var conversationId: Long = 0
    var metadata: Metadata? = null
}
