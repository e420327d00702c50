/*
 * Wraps a device identifier, which Gson reads from the key deviceId.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.Expose

class ResponseDeviceId(
    @Expose
    var deviceId: String
)
