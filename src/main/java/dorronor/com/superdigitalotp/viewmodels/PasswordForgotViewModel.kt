/*
 * Collects the CPF, email, phone and birthdate entered on password-recovery screens, each in a
 * private MutableLiveData behind a setter and getter; deviceId is public and set directly.
 */
package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.MutableLiveData

/**
 * Replace password view model to hold a parameter request
 * between screens
 */
class PasswordForgotViewModel<T> : SuperViewModel<T>() {

    private val cpf = MutableLiveData<String>()
    private val email = MutableLiveData<String>()
    private val phone = MutableLiveData<String>()
    private val birthdate = MutableLiveData<String>()
    var deviceId: MutableLiveData<String> = MutableLiveData()


    fun setCpf(value: String) {
        cpf.value = value
    }

    fun setEmail(value: String) {
        email.value = value
    }

    fun setPhone(value: String) {
        phone.value = value
    }

    fun setBirthdate(value: String) {
        birthdate.value = value
    }

    /**
     * toString on a null value yields the text "null", so these getters return "null" rather than
     * null when unset.
     */
    fun getCpf() = cpf.value.toString()
    fun getEmail() = email.value.toString()
    fun getPhone() = phone.value.toString()
    fun getBirthdate() = birthdate.value.toString()
}
