/*
 * Builds the view model for the exchange contract terms by creating a
 * ContractTermsExchangeViewModel whose request is set from the exchange token.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestExchangeTerms
import dorronor.com.superdigitalotp.viewmodels.ContractTermsExchangeViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/**
 * Operation for the terms of the exchange contract
 */

class OperationExchangeContractTerms(var exchangeToken:String):OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val viewModel = ContractTermsExchangeViewModel<T>()
        // The token is the only input the terms request carries, and it is set before the view
        // model is returned.
        viewModel.request.value = RequestExchangeTerms(exchangeToken)
        return viewModel
    }
}
