/*
 * Creates a RatingViewModel and sets the given RequestRatingApp as its request value.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestRatingApp
import dorronor.com.superdigitalotp.viewmodels.RatingViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/**
 * Business logic operation request after  log in
 * app rating feedback
 */
class OperationPostRating(var requestRatingApp: RequestRatingApp) : OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {

        val model = RatingViewModel<T>()

        // The request object is used as the caller built it; no fields are added or checked here.
        model.request.value =
            requestRatingApp

        return model
    }
}
