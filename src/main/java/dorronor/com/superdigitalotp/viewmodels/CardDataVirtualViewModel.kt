/*
 * Holds an optional RequestCardVirtual as a plain nullable field, null until assigned.
 */
package dorronor.com.superdigitalotp.viewmodels

import dorronor.com.superdigitalotp.operations.requests.RequestCardVirtual

class CardDataVirtualViewModel<T : Any?> : SuperViewModel<T>() {

    var request: RequestCardVirtual? = null
}
