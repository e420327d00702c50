/*
 * Supplies a plain DefaultViewModel for the exchange list with no request set, so the operation
 * passes no input of its own.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.viewmodels.DefaultViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/**
 * Operation to get the exchange list
 */
class OperationExchangeList:OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val viewModel = DefaultViewModel<T>()
        return viewModel
    }
}
