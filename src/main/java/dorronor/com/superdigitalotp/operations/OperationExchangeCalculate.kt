/*
 * Builds the view model for a currency exchange calculation by creating a
 * CalculateExchangeViewModel and setting its request from the two currency ids and the two
 * optional amounts before returning it.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestCalculateExchange
import dorronor.com.superdigitalotp.viewmodels.CalculateExchangeViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/**
 * Operation to calculate an exchange between an origin and a destiny currency
 */
class OperationExchangeCalculate(var currencyOriginId:Int, var currencyDestinyId:Int, var originVulue:Double?, var valueDestiny:Double?):OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val viewModel = CalculateExchangeViewModel<T>()
        // Both amounts are nullable and passed through unchanged, so either one may reach the
        // request as null.
        viewModel.request.value = RequestCalculateExchange(currencyOriginId,currencyDestinyId,originVulue,valueDestiny)
        return viewModel
    }
}
