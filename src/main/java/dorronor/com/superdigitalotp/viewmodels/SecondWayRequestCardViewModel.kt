/*
 * Carries an optional RequestSecondWayCard beside the inherited SuperViewModel state; it stays
 * null unless given to the second constructor.
 */
package dorronor.com.superdigitalotp.viewmodels

import dorronor.com.superdigitalotp.operations.requests.RequestSecondWayCard

class SecondWayRequestCardViewModel<T> : SuperViewModel<T> {

    var request: RequestSecondWayCard? = null

    constructor()

    constructor(request: RequestSecondWayCard) {
        this.request = request
    }
}
