package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.MutableLiveData

import dorronor.com.superdigitalotp.operations.responses.ResponseInvoice

/**
 * Payment slip viewmodel to hold a parameter request
 * between screens
 */
class PaymentSlipViewModel<T> : SuperViewModel<T>() {
    var invoice: MutableLiveData<ResponseInvoice> = MutableLiveData()


    /**
     * Throws NullPointerException if invoice has no value yet, including just after a postValue
     * that has not been applied.
     */
    fun getRequest(): ResponseInvoice {
        return invoice.value!!
    }
}
