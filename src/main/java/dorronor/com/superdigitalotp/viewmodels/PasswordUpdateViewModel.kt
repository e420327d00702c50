/*
 * Holds the temporary and new passwords between screens in two private MutableLiveData fields;
 * getters return null until the matching setter runs.
 */
package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.MutableLiveData

/**
 * Replace password view model to hold a parameter request
 * between screens
 */
class PasswordUpdateViewModel<T> : SuperViewModel<T>() {

    private val currentPassword = MutableLiveData<String>()
    private val newPassword = MutableLiveData<String>()

    /**
     * Writes currentPassword, which getTemporaryPassword reads back.
     */
    fun setTemporaryPassword(value: String) {
        currentPassword.value = value
    }

    fun setNewPassword(value: String) {
        newPassword.value = value
    }

    fun getTemporaryPassword(): String? {
        return currentPassword.value
    }

    fun getNewPassword(): String? {
        return newPassword.value
    }
}
