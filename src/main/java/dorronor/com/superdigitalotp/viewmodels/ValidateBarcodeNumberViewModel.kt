/*
 * Keeps a barcode string in a public, reassignable LiveData holder.
 */
package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.MutableLiveData

class ValidateBarcodeNumberViewModel<T> : SuperViewModel<T>() {
    var barCode = MutableLiveData<String>()
}
