/*
 * Holds four values for checking an auth code, each in its own LiveData, with setters writing and
 * getters reading the current value; until set, each getter returns null.
 */
package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.MutableLiveData

class ValidateAuthCodeViewModel<T> : SuperViewModel<T>() {
    private val by = MutableLiveData<Int>()
    private val subject = MutableLiveData<Int>()
    private val mValue = MutableLiveData<String>()
    private val code = MutableLiveData<String>()

    /**
     * Assigning value calls LiveData.setValue, so each setter here must run on the main thread.
     */
    fun setBy(by: Int){
        this.by.value = by
    }

    fun setSubject(subject: Int){
        this.subject.value = subject
    }

    fun setmValue(value: String){
        mValue.value = value
    }

    fun setCode(code: String){
        this.code.value = code
    }

    fun getBy() = by.value

    fun getSubject() = subject.value

    fun getMvalue() = mValue.value

    fun getCode() = code.value

    /**
     * Includes the inherited publicKey, accessToken and firebaseToken next to the four values; any
     * unset value prints as null.
     */
    override fun toString(): String {
        return "ValidateAuthCodeViewModel(" +
                "publicKey='${publicKey}', " +
                "accessToken='${accessToken}', " +
                "firebaseToken='${firebaseToken}', " +
                "by=${by.value}, " +
                "subject=${subject.value}, " +
                "mValue=${mValue.value}, " +
                "code=${code.value})"
    }
}
