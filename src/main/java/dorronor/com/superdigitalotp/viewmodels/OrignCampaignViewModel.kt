/*
 * Keeps one RequestOrignCampaign in a public MutableLiveData that screens set and observe.
 */
package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.MutableLiveData

import dorronor.com.superdigitalotp.operations.requests.RequestOrignCampaign

class OrignCampaignViewModel<T> : SuperViewModel<T>() {

    var request: MutableLiveData<RequestOrignCampaign> = MutableLiveData()
}
