/*
 * Carries the full List<Address> type so Gson can decode address JSON arrays.
 */
package dorronor.com.superdigitalotp.repository

import com.google.gson.reflect.TypeToken
import dorronor.com.superdigitalotp.operations.responses.ResponseRegisterSteps

internal class AddressListTypeToken: TypeToken<List<ResponseRegisterSteps.Address>>() {

}
