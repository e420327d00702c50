/*
 * Carries an optional RequestUpdatePasswordCard; the second constructor also accepts null, leaving
 * the same state as the no-argument one.
 */
package dorronor.com.superdigitalotp.viewmodels

import dorronor.com.superdigitalotp.operations.requests.RequestUpdatePasswordCard

class UpdatePasswordCardViewModel<T> : SuperViewModel<T> {

    var request: RequestUpdatePasswordCard? = null

    constructor()

    constructor(request: RequestUpdatePasswordCard?) {
        this.request = request
    }
}
