/*
 * Carries a selected plan id, null until setPlanId runs, plus a public loginAuthenticated flag
 * that callers set and observe directly.
 */
package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.MutableLiveData

/**
 * Plan view model
 */
class PlanViewModel<T> : SuperViewModel<T>() {

    private val planId = MutableLiveData<Long>()

    fun setPlanId(value: Long) {
        planId.value = value
    }

    fun getPlanId(): Long? {
        return planId.value
    }

    var loginAuthenticated: MutableLiveData<Boolean> = MutableLiveData()
}
