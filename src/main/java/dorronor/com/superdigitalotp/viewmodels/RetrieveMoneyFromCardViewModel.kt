/*
 * Carries an optional RequestCard beside the inherited SuperViewModel state; the no-argument
 * constructor leaves it null.
 */
package dorronor.com.superdigitalotp.viewmodels

import dorronor.com.superdigitalotp.operations.requests.RequestCard

class RetrieveMoneyFromCardViewModel<T> : SuperViewModel<T> {

    var request: RequestCard? = null

    constructor()

    constructor(request: RequestCard) {
        this.request = request
    }
}
