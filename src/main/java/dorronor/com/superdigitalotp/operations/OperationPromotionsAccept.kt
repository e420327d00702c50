/*
 * Creates a PromotionAcceptViewModel whose request value wraps the accept flag in a
 * RequestPromotionAccept.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestPromotionAccept
import dorronor.com.superdigitalotp.viewmodels.PromotionAcceptViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/**
 * Business logic operation request after  log in
 * send Accept Promotions Term
 *
 */
class OperationPromotionsAccept(var accept: Boolean) : OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {

        val model = PromotionAcceptViewModel<T>()

        // Both true and false are wrapped as given; nothing here filters or defaults the flag.
        model.request.value =
            RequestPromotionAccept(
                accept
            )

        return model
    }
}
