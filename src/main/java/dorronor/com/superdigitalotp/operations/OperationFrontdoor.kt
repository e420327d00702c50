/*
 * Supplies a FrontdoorViewModel with no request set; the incrementTimesShown flag defaults to
 * false and is kept as a property of the operation.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.viewmodels.FrontdoorViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/**
 * Operation for the frontdoor
 */
class OperationFrontdoor(var incrementTimesShown:Boolean = false):OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val viewModel = FrontdoorViewModel<T>()
        return viewModel
    }

}
