/*
 * Holds an optional RequestCardAssociate as a plain nullable field, null by default.
 */
package dorronor.com.superdigitalotp.viewmodels

import dorronor.com.superdigitalotp.operations.requests.RequestCardAssociate

class CardAssociateViewModel<T> : SuperViewModel<T>() {

    var request: RequestCardAssociate? = null
}
