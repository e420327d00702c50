/*
 * Body for fetching exchange terms; its single key is the lowercase token.
 */
package dorronor.com.superdigitalotp.operations.requests

import com.google.gson.annotations.SerializedName

class RequestExchangeTerms(@SerializedName("token") var tokenCambio: String)
