/*
 * Captures the generic type ArrayList<ResponseBank> so Gson can rebuild a stored bank list from
 * JSON.
 */
package dorronor.com.superdigitalotp.repository

import com.google.gson.reflect.TypeToken
import dorronor.com.superdigitalotp.operations.responses.ResponseBank

class BankListTypeToken: TypeToken<java.util.ArrayList<ResponseBank>>() {
}
