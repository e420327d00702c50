/*
 * Base response envelope with a nullable success flag and a nullable Error.
 */
package dorronor.com.superdigitalotp.repository.models

import com.google.gson.annotations.Expose

abstract class ResponseSuper {
    @Expose
    var success: Boolean? = null
    @Expose
    var error: Error? = null
}
