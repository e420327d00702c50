/*
 * Holds the CPF, the integer codes by and subject, and a text value between screens, each in a
 * private MutableLiveData with a setter and a getter. Every getter returns null until its setter
 * runs, and setCPF and setMvalue also accept null.
 */
package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.MutableLiveData

/**
 * Request auth view model to hold a parameter request
 * between screens
 */
class RequestAuthViewModel<T> : SuperViewModel<T>() {

    private val by = MutableLiveData<Int>()
    private val subject = MutableLiveData<Int>()
    private val mValue = MutableLiveData<String>()
    private val cpf = MutableLiveData<String>()


    fun setCPF(cpf: String?) {
        this.cpf.value = cpf
    }

    fun setBy(by: Int) {
        this.by.value = by
    }

    fun setSubject(subject: Int) {
        this.subject.value = subject
    }

    /**
     * Writes mValue, which getValue reads back.
     */
    fun setMvalue(value: String?) {
        mValue.value = value
    }

    fun getCPF(): String? {
        return cpf.value
    }

    fun getBy(): Int? {
        return by.value
    }

    fun getSubject(): Int? {
        return subject.value
    }

    fun getValue(): String? {
        return mValue.value

    }

    /**
     * Combines publicKey, accessToken and firebaseToken from SuperViewModel with this class's four
     * LiveData values; any that are unset print as null.
     */
    override fun toString(): String {
        return "RequestAuthViewModel(publicKey='$publicKey', accessToken='$accessToken', firebaseToken='$firebaseToken', by=${by.value}, subject=${subject.value}, value=${mValue.value} , CPF=${cpf.value})"
    }
}
