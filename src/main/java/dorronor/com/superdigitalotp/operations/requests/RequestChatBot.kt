/*
 * Chat message body: the constructor fills message, intent and at, while every other field keeps
 * its default until assigned.
 */
package dorronor.com.superdigitalotp.operations.requests

import com.google.gson.annotations.Expose

class RequestChatBot(message: String, intent: String, at: String) {

    @Expose
    var conversationId: Long = 0

    @Expose
    var senderId: String? = null

    @Expose
    var receiverId: Long = 0

    /**
     * Sender label starts as "user" rather than null, so it appears in the JSON even if never set.
     */
    @Expose
    var from = "user"

    @Expose
    var to: String? = null

    @Expose
    var message: String? = null

    /**
     * mensagem is separate from message and is not filled by the constructor, so it stays null
     * unless assigned.
     */
    @Expose
    var mensagem: String? = null

    @Expose
    var intent: String? = null

    @Expose
    var at: String? = null


    init {
        this.message = message
        this.intent = intent
        this.at = at
    }

}
