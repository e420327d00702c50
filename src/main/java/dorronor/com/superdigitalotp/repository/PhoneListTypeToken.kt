/*
 * Carries the full List<Phone> type so Gson can decode phone JSON arrays.
 */
package dorronor.com.superdigitalotp.repository

import com.google.gson.reflect.TypeToken
import dorronor.com.superdigitalotp.operations.responses.ResponseRegisterSteps

internal class PhoneListTypeToken: TypeToken<List<ResponseRegisterSteps.Phone>>() {

}
