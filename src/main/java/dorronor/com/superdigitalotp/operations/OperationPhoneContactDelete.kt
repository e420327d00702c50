/*
 * Holds a contact id and pin and turns them into the request of a new DeletePhoneViewModel.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.responses.ResponsePhoneContact
import dorronor.com.superdigitalotp.viewmodels.DeletePhoneViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

class OperationPhoneContactDelete : OperationDorroNor {

    var id: Long
    var pin : String


    constructor(id: Long, pin:String) {
        this.id = id
        this.pin = pin
    }

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val viewModel = DeletePhoneViewModel<ResponsePhoneContact>()
        // Uses the two-argument ResponsePhoneContact constructor, so only id and pin go into the
        // request.
        viewModel.request.value = ResponsePhoneContact(id, pin)
        return viewModel as SuperViewModel<T>
    }
}
