/*
 * Hands the base operation a fresh UserDataViewModel to observe; none of this operation's fields,
 * remember included, is set on it.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel
import dorronor.com.superdigitalotp.viewmodels.UserDataViewModel

class OperationUserData(
    var remember: Boolean? = null
): OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        return UserDataViewModel()
    }

}
