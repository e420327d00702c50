/*
 * Lists error conditions, each pairing a numeric code with a fixed message. Several codes are
 * reused across entries, so the enum constant, not the code, identifies the error.
 */
package dorronor.com.superdigitalotp.utils

enum class DorronorErrorCode(val code: Int, val message: String) {
    SESSION_EXPIRED(401, "Session Expired"),
    /**
     * BALANCE_EMPTY, HISTORIC_EMPTY and USER_EMPTY all carry 204, so that code alone cannot tell
     * them apart.
     */
    BALANCE_EMPTY(204, "No BalanceEntitiy in cash for this user"),
    HISTORIC_EMPTY(204, "No HistoricItemEntitiy in cash for this user"),
    USER_EMPTY(204, "No UserEntitiy data in cash for this user"),
    OPERATION_INVALID(409, "Operation is not a operation Dorronor valid"),
    /**
     * APP_KEY_NULL and APP_KEY_INVALID share 422, and the email and phone entries below likewise
     * share 423 and 424.
     */
    APP_KEY_NULL(422, "APP_KEY cannot be null"),
    APP_KEY_INVALID(422, "APP_KEY is not a key valid"),
    EMAIL_EMPTY(423, "Email cannot be empty."),
    EMAIL_INVALID(423, "Email is not a email valid."),
    PHONE_EMPTY(424, "Phone cannot be empty."),
    DDD_INVALID(424, "DDD cannot be empty."),
    PHONE_INVALID(424, "Phone is not a phone valid. Enter the area code + phone number."),
    SAVE_SEED(425, "Error save SEED after success authetincation"),
    SEED_NOT_FOUND(426, "Seed not found. The User needs to authenticate phone and email process."),
    TOKEN_ERROR(427, "Error generating Token"),
    /**
     * The message names the assignment a caller is expected to make to supply the token.
     */
    ACCESS_TOKEN_INVALID(428, "ACCESS_TOKEN cannot be null or empty. Calling DorroNor.accessToken = 'YOUR_ACCESS_TOKEN'"),
    SAVE_DEVICE_ID(429, "Error save DEVICE_ID"),
    NO_EXISTS_DEVICE_ID(430, "DEVICE_ID not exists"),
    CPF_INVALID(431, "CPF is not an valid number"),
    BIRTHDATE_INVALID(432, "Birthdate is not an valid format. Use: 00/00/0000"),
    /**
     * PASSWORD_LOGIN and CARDPASSWORD both use 433, although their messages require different
     * digit counts.
     */
    PASSWORD_LOGIN(433, "Password login must be 6 digits"),
    CARDPASSWORD(433, "Card Password must be 4 digits"),
    EMPTY_DATA(434, "This field cannot be empty"),
    TERMS(435, "You needs to accept terms"),
    PLAN_ID(436, "Plan id is not id valid"),
    SAVE_PASSWORD(437, "Error save password"),
    /**
     * The two 5xx entries cover a null response data object and a failed Room save.
     */
    BAD_GATEWAY(502, "Bad Gateway: object Data null from response"),
    REGISTER_CASH(503, "Error the save data registerStepOne in Room")
}
