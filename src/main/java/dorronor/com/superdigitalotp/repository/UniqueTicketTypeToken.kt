/*
 * Holds the ArrayList of ResponseUniqueTicket type so Gson can decode it.
 */
package dorronor.com.superdigitalotp.repository

import com.google.gson.reflect.TypeToken
import dorronor.com.superdigitalotp.operations.responses.ResponseUniqueTicket

class UniqueTicketTypeToken: TypeToken<ArrayList<ResponseUniqueTicket>>()
