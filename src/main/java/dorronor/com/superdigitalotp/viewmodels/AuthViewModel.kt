/*
 * Stores four strings in private LiveData holders that are written only through the setters and
 * read only through the getters. The getters return plain strings rather than LiveData, so nothing
 * outside can observe these values.
 */
package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.MutableLiveData

class AuthViewModel<T> : SuperViewModel<T>() {
    private val phoneHash: MutableLiveData<String> = MutableLiveData()
    private val emailHash: MutableLiveData<String> = MutableLiveData()
    private val password: MutableLiveData<String> = MutableLiveData()
    private val deviceId: MutableLiveData<String> = MutableLiveData()

    /**
     * Setting value directly must happen on the main thread, because LiveData.setValue throws on
     * any other thread.
     */
    fun setPhoneHash(phoneHash: String) {
        this.phoneHash.value = phoneHash
    }

    fun setEmailHash(emailHash: String) {
        this.emailHash.value = emailHash
    }

    fun setPassword(password: String) {
        this.password.value = password
    }

    fun setDeviceId(deviceId: String) {
        this.deviceId.value = deviceId
    }

    /**
     * An unset holder yields the text "null" here, since toString on a null reference returns that
     * string.
     */
    fun getPhoneHash(): String {
        return phoneHash.value.toString()
    }

    fun getEmailHash(): String {
        return emailHash.value.toString()
    }

    fun getPassword(): String {
        return password.value.toString()
    }

    fun getdeviceId(): String {
        return deviceId.value.toString()
    }
}
