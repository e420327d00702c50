/*
 * Holds shared, mutable server-time values alongside fixed string keys.
 */
package dorronor.com.superdigitalotp.utils

object Const {

    /**
     * Both are nullable vars that start at zero and false, and any caller can overwrite them.
     */
    var SERVER_TIME_INTERVAL: Long? = 0
    var IS_SERVER_TIME_POSITIVE: Boolean? = false

    //PARAMS
    val VALIDATE_PHONE_CODE = "phone_code"
    val APP_KEY = "app_key"
    val PHONE_NUMBER = "phone_number"
    val OPERATION = "operation"
    val VALIDATE_DATA_AUTH = "operation_data_auth"
    val ACCESS_TOKEN = "access_token"

}
