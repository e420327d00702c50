/*
 * Shares an eagerly created, replaceable ResponseRegisterSteps plus an observable current
 * RegisterStep, which stays null until a caller sets it.
 */
package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.MutableLiveData

import dorronor.com.superdigitalotp.operations.responses.ResponseRegisterSteps
import dorronor.com.superdigitalotp.utils.RegisterStep

class RegisterViewModel<T> : SuperViewModel<T>()   {

    var responseRegisterViewModel = ResponseRegisterSteps()
    var registerStep: MutableLiveData<RegisterStep> = MutableLiveData()
}
