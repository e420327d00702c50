/*
 * Holds an optional RequestConditionsSecondWayCard, set either later or through the second
 * constructor.
 */
package dorronor.com.superdigitalotp.viewmodels

import dorronor.com.superdigitalotp.operations.requests.RequestConditionsSecondWayCard

class ConditionsSecondWayCardViewModel<T : Any?> : SuperViewModel<T> {

    var request: RequestConditionsSecondWayCard? = null

    constructor() : super()

    /**
     * Accepts null, so passing null gives the same state as the no-argument constructor.
     */
    constructor(request: RequestConditionsSecondWayCard?) : this() {
        this.request = request
    }
}
