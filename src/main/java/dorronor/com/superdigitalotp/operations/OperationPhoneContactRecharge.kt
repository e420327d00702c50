/*
 * Creates a view model for recharging a mobile contact, placing the constructor's five values in a
 * ResponsePhoneContact as its request.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.responses.ResponsePhoneContact
import dorronor.com.superdigitalotp.viewmodels.RechargePhoneViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/**
 * Recharge mobile contact
 */
class OperationPhoneContactRecharge(
    var ddd: Int,
    var phonenumber: String,
    var value: Double,
    var productId: Int,
    var pin: String
) : OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {

        val model = RechargePhoneViewModel<T>()

        // ddd and productId are both Int, so the compiler would not catch them being swapped in
        // this argument list.
        model.request.value =
            ResponsePhoneContact(
                ddd,
                phonenumber,
                value,
                productId,
                pin
            )

        return model
    }

}
