/*
 * Time-server sync operation that keeps the base observer flow and only supplies a
 * RequestTimerServerViewModel to it.
 */
package dorronor.com.superdigitalotp.operations.internals

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.viewmodels.RequestTimerServerViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

internal class OperationSyncTimeServer : OperationDorroNor() {
    override fun <T> createViewModelForObservable(): SuperViewModel<T> = RequestTimerServerViewModel()
}
