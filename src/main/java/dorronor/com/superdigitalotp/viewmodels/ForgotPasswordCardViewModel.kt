/*
 * Extends SuperViewModel with one nullable request, null until a screen assigns it.
 */
package dorronor.com.superdigitalotp.viewmodels

import dorronor.com.superdigitalotp.operations.requests.RequestForgotPasswordCard

class ForgotPasswordCardViewModel<T>(
    var request: RequestForgotPasswordCard? = null
) : SuperViewModel<T>()
