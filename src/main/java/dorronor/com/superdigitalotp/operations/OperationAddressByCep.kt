/*
 * Looks up an address by CEP. The CEP given at construction is written into a new CepViewModel
 * each time the view model is created.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.viewmodels.CepViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

class OperationAddressByCep(var cep: String) : OperationDorroNor() {
    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val viewModel = CepViewModel<T>()
        viewModel.cep.value = cep
        return viewModel
    }
}
