/*
 * Response saying whether the device belongs to the account, read from the
 * device_belongs_to_account key.
 */
package dorronor.com.superdigitalotp.repository.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResponseValidateDevice(
    @SerializedName("device_belongs_to_account")
    @Expose
    var deviceValid: Boolean
)
