/*
 * Returns a plain DefaultViewModel typed to the caller's T with no input set; the class is open,
 * so subclasses may override this.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.viewmodels.DefaultViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

open class OperationLogout : OperationDorroNor() {


    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val viewModel = DefaultViewModel<T>()
        return viewModel
    }
}
