package dorronor.com.superdigitalotp.dispatch

import kotlin.jvm.internal.Ref
import dorronor.com.superdigitalotp.callbacks.DorronorCallback
import dorronor.com.superdigitalotp.operations.responses.ResponseUserData
import dorronor.com.superdigitalotp.repository.DataValidator
import dorronor.com.superdigitalotp.repository.models.Error
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel
import dorronor.com.superdigitalotp.viewmodels.ValidateDataInputAuthViewModel

/** Fills the area code from the user's phone, then validates the auth input. */
class UserDataPhoneValidationCallback(private val viewModelRef: Ref.ObjectRef<SuperViewModel<*>?>,
private val callback: DorronorCallback<*>) : DorronorCallback<ResponseUserData> {
    /**
     * Both casts throw if the reference does not hold a ValidateDataInputAuthViewModel.
     */
    override fun onSuccess(response: ResponseUserData) {
        // A null phone leaves the area code null; a phone shorter than two characters makes
        // substring throw. For example, "11987654321" gives "11".
        val phone = response.phone
        // The first two digits of the phone are the area code
        (viewModelRef.element as ValidateDataInputAuthViewModel<*>).getDdd().setValue(phone?.substring(0, 2))
        // Validation runs even when the area code was set to null.
        DataValidator.validateAuthInput(viewModelRef.element as ValidateDataInputAuthViewModel<*>)
    }

    override fun onFailure(error: Error) {
        callback.onFailure(error)
    }
}
