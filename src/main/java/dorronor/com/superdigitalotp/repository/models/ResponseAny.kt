/*
 * Generic response envelope that adds a typed, nullable data payload to ResponseSuper.
 */
package dorronor.com.superdigitalotp.repository.models

import com.google.gson.annotations.Expose

class ResponseAny<T> : ResponseSuper() {
    @Expose
    var data: T? = null
}
