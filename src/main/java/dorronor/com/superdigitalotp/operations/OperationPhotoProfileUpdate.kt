/*
 * Creates an UpdatePhotoProfileViewModel whose request value is a RequestUpdatePhotoProfile built
 * from the photo string and type.
 */
package dorronor.com.superdigitalotp.operations

import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestUpdatePhotoProfile
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel
import dorronor.com.superdigitalotp.viewmodels.UpdatePhotoProfileViewModel

/**
 * Business logic operation request after  log in
 * update user profile photo - (logo do usuario)
 *
 */
class OperationPhotoProfileUpdate(var photo: String, var type: Int) : OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {

        val model = UpdatePhotoProfileViewModel<T>()

        // Each call reads the current photo and type, so changing these var properties affects
        // only later calls.
        model.request.value =
            RequestUpdatePhotoProfile(
                photo,
                type
            )

        return model
    }
}
