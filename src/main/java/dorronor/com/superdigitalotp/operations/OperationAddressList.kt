/*
 * Lists addresses through a plain DefaultViewModel with no input set. The class is open, so
 * subclasses can reuse or override this creation.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.viewmodels.DefaultViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

open class OperationAddressList : OperationDorroNor() {
    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        return DefaultViewModel<T>()
    }
}
