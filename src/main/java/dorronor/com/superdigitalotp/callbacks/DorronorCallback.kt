/*
 * Receives an operation's outcome: a typed response on success or an Error on failure.
 */
package dorronor.com.superdigitalotp.callbacks

import dorronor.com.superdigitalotp.repository.models.Error

interface DorronorCallback<in T> {
    fun onSuccess(response: T)
    fun onFailure(error: Error)
}
