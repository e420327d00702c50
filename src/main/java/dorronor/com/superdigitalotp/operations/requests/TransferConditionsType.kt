/*
 * Two transfer kinds, each tied to a fixed integer code.
 */
package dorronor.com.superdigitalotp.operations.requests

enum class TransferConditionsType(val code:Int) {

    BETWEEN_ACCOUNT(1), OTHER_BANKS(2)

}
