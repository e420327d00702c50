/*
 * Holds the List of ResponseRegisterSteps.Phone type so Gson can decode it.
 */
package dorronor.com.superdigitalotp.repository

import com.google.gson.reflect.TypeToken
import dorronor.com.superdigitalotp.operations.responses.ResponseRegisterSteps

class PhoneTypeToken: TypeToken<List<ResponseRegisterSteps.Phone>>()
