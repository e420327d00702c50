package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.viewmodels.DefaultViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

class OperationCurrencies : OperationDorroNor() {
    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        // Takes no parameters; the view model's default request is used as is.
        return DefaultViewModel<T>()
    }
}
