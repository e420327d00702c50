/*
 * Captures the generic type ArrayList<RequestCard> so Gson can rebuild a stored card list from
 * JSON.
 */
package dorronor.com.superdigitalotp.repository

import com.google.gson.reflect.TypeToken
import dorronor.com.superdigitalotp.operations.requests.RequestCard

class CardListTypeToken: TypeToken<java.util.ArrayList<RequestCard>>() {
}
