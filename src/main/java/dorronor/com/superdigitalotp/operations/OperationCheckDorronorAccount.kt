/*
 * Checks an account by lookup type and value: a TransferViewModel gets a
 * RequestTransferCheckAccount in its requestSendTransfer LiveData, and OperationDorroNor handles
 * the response.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.main.DorroNor
import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestTransferCheckAccount
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel
import dorronor.com.superdigitalotp.viewmodels.TransferViewModel

class OperationCheckDorronorAccount(
    var type: DorroNor.TypeCheckAccount,
    var value: String
) : OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {

        val vm = TransferViewModel<T>()
        // Only the enum's code goes into the request, not the enum itself.
        vm.requestSendTransfer.value = RequestTransferCheckAccount(type.code, value)
        return vm
    }
}
