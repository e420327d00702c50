/*
 * Holds a single nullable acc value taken from the JSON key acc.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.Expose

class ResponseCardAuth(
        @Expose var acc: String?
)
