package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.viewmodels.DefaultViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/**
 * Business logic operation request after log in
 * fetch user information
 */
open class OperationProfile : OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {

        // Takes no request input. Each call builds a new DefaultViewModel, and subclasses can
        // replace this because the class is open.
        return DefaultViewModel<T>()

    }

}
