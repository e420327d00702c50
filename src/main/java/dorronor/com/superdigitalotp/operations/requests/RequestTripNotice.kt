/*
 * Holds a single ResponseTripNotice as this request's only content.
 */
package dorronor.com.superdigitalotp.operations.requests

import dorronor.com.superdigitalotp.operations.responses.ResponseTripNotice

class RequestTripNotice(var responseTripNotice: ResponseTripNotice) {


}
