package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.responses.ResponseAny
import dorronor.com.superdigitalotp.viewmodels.DefaultViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/**
 * Open so it can be extended; it carries no fields and just returns a plain DefaultViewModel.
 */
internal open class OperationLogout : OperationDorroNor() {


    override fun <T:Any> createViewModelForObservable(): SuperViewModel<T> {
        val viewModel = DefaultViewModel<ResponseAny>()
        return viewModel as SuperViewModel<T>
    }
}
