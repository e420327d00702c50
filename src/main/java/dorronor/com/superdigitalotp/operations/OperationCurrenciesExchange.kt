package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.viewmodels.DefaultViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

class OperationCurrenciesExchange : OperationDorroNor() {
    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        // Takes no parameters, so the default view model is returned without a request.
        return DefaultViewModel<T>()
    }
}
