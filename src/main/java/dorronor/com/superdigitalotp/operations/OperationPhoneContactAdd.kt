/*
 * Collects a contact's name, ddd, phone number and operator id, then packs them into a
 * ResponsePhoneContact set as the request of a new AddPhoneViewModel.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.responses.ResponsePhoneContact
import dorronor.com.superdigitalotp.viewmodels.AddPhoneViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

class OperationPhoneContactAdd : OperationDorroNor {

    var name: String
    var ddd: Int
    var phoneNumber : String
    var companyPhoneOperatorId: Int

    constructor(name: String, ddd: Int, phoneNumber: String, companyPhoneOperatorId:Int) {
        this.name = name
        this.ddd = ddd
        this.phoneNumber = phoneNumber
        this.companyPhoneOperatorId = companyPhoneOperatorId
    }

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val viewModel = AddPhoneViewModel<ResponsePhoneContact>()
        // A new ResponsePhoneContact is built on each call from the current field values, with a
        // literal true as its fifth argument.
        viewModel.request.value = ResponsePhoneContact(name, ddd, phoneNumber, companyPhoneOperatorId, true)
        return viewModel as SuperViewModel<T>
    }
}
