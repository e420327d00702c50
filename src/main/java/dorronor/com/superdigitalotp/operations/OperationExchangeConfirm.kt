/*
 * Builds the view model that confirms an exchange by seeding a ConfirmExchangeViewModel request
 * with the origin and sale values, the exchange token and the pin.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestConfirmExchange
import dorronor.com.superdigitalotp.viewmodels.ConfirmExchangeViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/**
 * Operation to confirm an exchange
 */
class OperationExchangeConfirm(var originValue:Double,var saleValue:Double,var tokenExchange:String,var pin:String):OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val viewModel = ConfirmExchangeViewModel<T>()
        // All four values are non-null here, unlike the calculation request, whose amounts may be
        // null.
        viewModel.request.value = RequestConfirmExchange(originValue,saleValue,tokenExchange,pin)
        return viewModel
    }

}
