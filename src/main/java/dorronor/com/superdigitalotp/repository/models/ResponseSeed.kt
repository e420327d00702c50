/*
 * Response holding a seed string together with its series.
 */
package dorronor.com.superdigitalotp.repository.models

import com.google.gson.annotations.Expose

class ResponseSeed(
    @Expose
    var seed: String,
    @Expose
    var series: String
)
