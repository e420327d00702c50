/*
 * Request body whose mutable, nullable properties Gson writes as stamp_phone, stamp_email, pin and
 * device_id.
 */
package dorronor.com.superdigitalotp.operations.requests

import com.google.gson.annotations.SerializedName

internal class RequestAuthFinalize (
    @SerializedName("stamp_phone") var phoneHash : String?,
    @SerializedName("stamp_email") var emailHash : String?,
    @SerializedName("pin") var password : String?,
    @SerializedName("device_id") var deviceId : String?
) {



}
