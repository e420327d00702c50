/*
 * Stores phone, email and ddd in LiveData holders, which can be swapped whole through the
 * MutableLiveData setters or written through the String setters.
 */
package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.MutableLiveData

class ValidateDataInputAuthViewModel<T> : SuperViewModel<T>(){
    private var phone = MutableLiveData<String>()
    private var email = MutableLiveData<String>()
    private var ddd = MutableLiveData<String>()

    fun getPhone() = phone
    /**
     * Observers of the previous holder stay attached to it and see no later writes.
     */
    fun setPhone(phone: MutableLiveData<String>){
        this.phone = phone
    }
    fun getEmail() = email
    fun setEmail(email: MutableLiveData<String>){
        this.email = email
    }
    fun getDdd() = ddd
    fun setDdd(ddd: MutableLiveData<String>){
        this.ddd = ddd

    }

    /**
     * A null argument clears the current value.
     */
    fun setPhone(field: String?){
        phone.value = field
    }

    fun setEmail(field: String?){
        email.value = field
    }

    // Current values of the live data holders
    fun getPhoneValue() = phone.value
    fun getEmailValue() = email.value
}
