/*
 * Needs no request data: it hands back a fresh DefaultViewModel and leaves observation and result
 * handling to what OperationDorroNor provides.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.viewmodels.DefaultViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

class OperationSlipHistoric : OperationDorroNor() {

    override fun <T> createViewModelForObservable() : SuperViewModel<T> {
        return DefaultViewModel<T>()
    }
}
