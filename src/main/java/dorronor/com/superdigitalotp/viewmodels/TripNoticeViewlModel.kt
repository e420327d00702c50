/*
 * Carries an optional RequestTripNotice beside the inherited SuperViewModel state; it stays null
 * unless given to the second constructor.
 */
package dorronor.com.superdigitalotp.viewmodels

import dorronor.com.superdigitalotp.operations.requests.RequestTripNotice

class TripNoticeViewlModel<T> : SuperViewModel<T> {

    var request: RequestTripNotice? = null

    constructor()

    constructor(request: RequestTripNotice) {
        this.request = request
    }
}
