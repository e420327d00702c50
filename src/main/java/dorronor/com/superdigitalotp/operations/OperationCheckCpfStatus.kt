/*
 * Checks a CPF's status by placing the constructor's cpf into a new StatusCpfViewModel's cpf
 * LiveData, leaving response handling to OperationDorroNor.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.viewmodels.StatusCpfViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

class OperationCheckCpfStatus(
    var cpf: String
) : OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val vm = StatusCpfViewModel<T>()
        vm.cpf.value = cpf
        return vm
    }
}
