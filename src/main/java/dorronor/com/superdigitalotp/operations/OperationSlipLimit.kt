/*
 * Takes no input and returns a bare DefaultViewModel, so any further behaviour, including callback
 * handling, is inherited from OperationDorroNor.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.viewmodels.DefaultViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

class OperationSlipLimit : OperationDorroNor() {

    override fun <T> createViewModelForObservable() : SuperViewModel<T> {
        return DefaultViewModel<T>()
    }
}
