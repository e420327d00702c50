/*
 * Holds the ArrayList of ResponsePhoneContact type so Gson can decode it.
 */
package dorronor.com.superdigitalotp.repository

import com.google.gson.reflect.TypeToken
import dorronor.com.superdigitalotp.operations.responses.ResponsePhoneContact

class PhoneContactTypeToken: TypeToken<ArrayList<ResponsePhoneContact>>()
