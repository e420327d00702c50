/*
 * Wraps a RequestOrignCampaign fixed at construction and hands it to a new OrignCampaignViewModel
 * typed for ResponseOrignCampaign, which is returned as SuperViewModel<T>.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestOrignCampaign
import dorronor.com.superdigitalotp.operations.responses.ResponseOrignCampaign
import dorronor.com.superdigitalotp.viewmodels.OrignCampaignViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

class OperationOrignCampaign : OperationDorroNor {


    val orignCampaign: RequestOrignCampaign

    constructor(orignCampaign:RequestOrignCampaign) {
        this.orignCampaign = orignCampaign
    }


    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
        val viewModel = OrignCampaignViewModel<ResponseOrignCampaign>()
        // Each call makes a new view model whose request value is set to this same request.
        viewModel.request.value = orignCampaign
        return viewModel as SuperViewModel<T>
    }
}
