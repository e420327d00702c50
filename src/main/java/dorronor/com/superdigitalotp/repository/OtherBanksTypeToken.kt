/*
 * Holds the ArrayList of ResponseOtherBanks type so Gson can decode it.
 */
package dorronor.com.superdigitalotp.repository

import com.google.gson.reflect.TypeToken
import dorronor.com.superdigitalotp.operations.responses.ResponseOtherBanks

class OtherBanksTypeToken: TypeToken<ArrayList<ResponseOtherBanks>>()
