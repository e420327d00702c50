/*
 * Operation without inputs: each call of createViewModelForObservable returns a new
 * AccountInteropViewModel, and OperationDorroNor handles the rest of the run.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.viewmodels.AccountInteropViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

class OperationAccountInteropData : OperationDorroNor() {
    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        return AccountInteropViewModel<T>()
    }
}
