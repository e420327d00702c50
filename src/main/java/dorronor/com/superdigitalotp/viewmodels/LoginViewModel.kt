/*
 * Holds login inputs between screens: each setter writes a private MutableLiveData and each getter
 * reads its current value, so a getter returns null until its setter has run.
 * mapEmailPhoneFromHeader and acc are public holders that callers fill and observe directly.
 */
package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.MutableLiveData

/**
 * Login view model to hold a parameter request
 * between screens
 */
class LoginViewModel<T> : SuperViewModel<T>() {

    private val cpf = MutableLiveData<String>()
    private val password = MutableLiveData<String>()
    private val saveUserData = MutableLiveData<Boolean>()

    var mapEmailPhoneFromHeader: MutableLiveData<Map<String, String>> =
        MutableLiveData<Map<String, String>>()

    var acc: MutableLiveData<String> = MutableLiveData()


    /**
     * Uses LiveData.setValue, so each setter here must be called on the main thread.
     */
    fun setCpf(value: String) {
        cpf.value = value
    }

    fun setPassword(value: String) {
        password.value = value
    }

    fun setSaveUserData(value: Boolean) {
        saveUserData.value = value
    }

    fun getCpf(): String? {
        return cpf.value
    }

    fun getPassword(): String? {
        return password.value
    }

    fun getSaveUserData(): Boolean? {
        return saveUserData.value
    }

    companion object {
        val KEY_EMAIL = "Ema"
        val KEY_PHONE = "Tel"
        val ACC = "Acc"
        val KEY_PLN = "Pln"
    }
}
