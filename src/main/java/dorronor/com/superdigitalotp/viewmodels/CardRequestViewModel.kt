/*
 * Holds an optional RequestCard as a plain nullable field, null until assigned.
 */
package dorronor.com.superdigitalotp.viewmodels

import dorronor.com.superdigitalotp.operations.requests.RequestCard

class CardRequestViewModel<T> : SuperViewModel<T>() {

    var request: RequestCard? = null
}
