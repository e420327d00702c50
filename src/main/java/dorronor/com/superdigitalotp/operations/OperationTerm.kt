/*
 * Returns a new TermViewModel with no request set; everything after creating the view model is
 * inherited from OperationDorroNor.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel
import dorronor.com.superdigitalotp.viewmodels.TermViewModel

class OperationTerm : OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        return TermViewModel<T>()
    }
}
