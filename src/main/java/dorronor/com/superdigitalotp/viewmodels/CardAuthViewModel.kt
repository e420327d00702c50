/*
 * Pairs an optional RequestCardAssociate with an acc LiveData string, and exposes a private
 * constant through the companion.
 */
package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.MutableLiveData

import dorronor.com.superdigitalotp.operations.requests.RequestCardAssociate

class CardAuthViewModel<T> : SuperViewModel<T>() {
    companion object {
        /**
         * Lets callers read the private ACC constant without making the constant itself public.
         */
        fun getACC(): String {
            return ACC
        }

        private const val ACC = "Acc"
    }

    var request: RequestCardAssociate? = null

    var acc: MutableLiveData<String> = MutableLiveData()
}
