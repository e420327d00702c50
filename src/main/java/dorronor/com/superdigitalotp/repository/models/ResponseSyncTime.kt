/*
 * Server time response, read as a string from the server_time key.
 */
package dorronor.com.superdigitalotp.repository.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResponseSyncTime(
    @SerializedName("server_time")
    @Expose
    var serverTime: String
)
