/*
 * Carries an optional RequestCard, left null by the no-argument constructor or filled in by the
 * second one.
 */
package dorronor.com.superdigitalotp.viewmodels

import dorronor.com.superdigitalotp.operations.requests.RequestCard

class EnableCardViewModel<T : Any?> : SuperViewModel<T> {

    var request: RequestCard? = null

    constructor() : super()

    constructor(request: RequestCard) : this() {
        this.request = request
    }
}
