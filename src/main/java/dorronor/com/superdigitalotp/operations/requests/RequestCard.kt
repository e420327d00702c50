/*
 * Holds a payment card's data for Gson and maps each property to a Portuguese JSON key through
 * @SerializedName. It implements java.io.Serializable, so instances can be passed around in that
 * form. The full constructor copies every field. The shorter constructors fill only the fields
 * that one operation needs, and they always set accept to true. Card state lives in the string
 * status, which is compared against the CardStatus codes; setActive writes it and isSuspended
 * reads it using the same SUSPENDED code.
 */
package dorronor.com.superdigitalotp.operations.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class RequestCard: Serializable {

    @SerializedName("CartaoId")
    var cardId: Long? = null

    @SerializedName("ContaCorrenteId")
    var contaCorrenteId: Long? = null

    @SerializedName("NomePortador")
    var ownerName: String? = null

    @SerializedName("NomeCartao")
    var cardName: String? = null

    @SerializedName("MoedaID")
    var currencyId: Long? = null

    @SerializedName("SiglaMoeda")
    var currencyInitials: String? = null

    @SerializedName("SimboloMoeda")
    var currencySimbol: String? = null

    @SerializedName("NumeroCartaoMascarado")
    var cardNumber: String? = null

    @SerializedName("SaldoDisponivel")
    var availableLimit: Double? = null

    @SerializedName("Valor")
    var addValue: Double? = null

    @SerializedName("DataValidade")
    var goodThrough: String? = null

    @SerializedName("StatusCartao")
    var status: String? = null

    @SerializedName("ParaTerceiros")
    var toPartners: Boolean? = null

    @SerializedName("TipoIndividualizacaoId")
    var type: Int? = null

    /**
     * Private with no accessor, so outside code can neither read nor set it; only the constructors
     * or Gson fill it.
     */
    @SerializedName("TipoCartao")
    private var typeCard: Int? = null

    @SerializedName("Apelido")
    var nickname: String? = null

    @SerializedName("LimiteCompra")
    var shopLimit: Double? = null

    @SerializedName("LimiteCompraMaximo")
    var maxShopLimit: Double? = null

    @SerializedName("LimiteSaque")
    var withdrawLimit: Double? = null

    @SerializedName("LimiteSaqueMaximo")
    var maxWithdrawLimit: Double? = null

    @SerializedName("MotivoCancelamento")
    var cancelReason: Int? = null

    /**
     * Private like typeCard; every short constructor sets it to true, and only the full
     * constructor can pass false or null.
     */
    @SerializedName("Aceite")
    private var accept: Boolean? = null

    @SerializedName("ModalidadeId")
    private var modality: Int? = null

    var addLimit: Double? = null

    @Expose
    private var Pin: String? = null

    @Expose
    @SerializedName("AvisoDeViagem")
    var tripNotified: Boolean? = null

    @Expose
    @SerializedName("NovoPin")
    var newPin: String? = null

    constructor(cardId: Long?, contaCorrenteId: Long?, ownerName: String?, cardName: String?, currencyId: Long?,
                currencyInitials: String?, currencySimbol: String?, cardNumber: String?, availableLimit: Double?,
                addValue: Double?, goodThrough: String?, status: String?, toPartners: Boolean?, type: Int?,
                typeCard: Int?, nickname: String?, shopLimit: Double?, maxShopLimit: Double?,
                withdrawLimit: Double?, maxWithdrawLimit: Double?, cancelReason: Int?, accept: Boolean?,
                modality: Int?, addLimit: Double?, pin: String?, tripNotified: Boolean?, newPin: String?) {
        this.cardId = cardId
        this.contaCorrenteId = contaCorrenteId
        this.ownerName = ownerName
        this.cardName = cardName
        this.currencyId = currencyId
        this.currencyInitials = currencyInitials
        this.currencySimbol = currencySimbol
        this.cardNumber = cardNumber
        this.availableLimit = availableLimit
        this.addValue = addValue
        this.goodThrough = goodThrough
        this.status = status
        this.toPartners = toPartners
        this.type = type
        this.typeCard = typeCard
        this.nickname = nickname
        this.shopLimit = shopLimit
        this.maxShopLimit = maxShopLimit
        this.withdrawLimit = withdrawLimit
        this.maxWithdrawLimit = maxWithdrawLimit
        this.cancelReason = cancelReason
        this.accept = accept
        this.modality = modality
        this.addLimit = addLimit
        this.Pin = pin
        this.tripNotified = tripNotified
        this.newPin = newPin
    }

    /**
     * Builds a request that carries only the card id and PIN, so every other field except accept
     * stays null.
     */
    constructor(cardId: Long, pin: String) {
        this.cardId = cardId
        this.Pin = pin
        this.accept = true
    }

    constructor(cardId: Long) {
        this.cardId = cardId
        this.accept = true
    }

    /**
     * cancelReasons is a raw Int, so pass a CancelReasons code; for example, REASON_THEFT.code
     * gives 2.
     */
    constructor(cardId: Long, cancelReasons: Int, pin: String) {
        this.cardId = cardId
        this.cancelReason = cancelReasons
        this.Pin = pin
        this.accept = true
    }

    constructor(cardId: Long, addValue: Double, pin: String, currencyId: Long) {
        this.cardId = cardId
        this.addValue = addValue
        this.Pin = pin
        this.currencyId = currencyId
        this.accept = true
    }

    /**
     * The one typeCard argument fills both type (TipoIndividualizacaoId) and typeCard
     * (TipoCartao), so both keys carry the same value.
     */
    constructor(cardName: String, nickname: String, typeCard: Int, newPin: String, pin: String) {
        this.cardName = cardName
        this.nickname = nickname
        this.type = typeCard
        this.typeCard = typeCard
        this.newPin = newPin
        this.Pin = pin
        this.accept = true
    }

    /**
     * Codes don't follow declaration order (DONT_WANT is 4 and comes after a 5), and two entries
     * share 5, so match on code, not ordinal.
     */
    enum class CancelReasons(val code: Int) {
        REASON_LOSS(1),
        REASON_THEFT(2),
        HAVE_ANOTHER_VIRTUAL_CARD(5),
        DONT_WANT(4),
        I_HAVE_OTHER_VIRTUAL_CARD(5),
    }

    enum class CardType(val code: Int) {
        TYPE_DEFAULT(0),
        TYPE_ADITIONAL(1),
        TYPE_CONTROL(2),
        TYPE_VIRTUAL(3),
    }

    /**
     * Status codes are strings compared by exact equality, so INACTIVE is the single character 0
     * and would not match 00.
     */
    class CardStatus{
        companion object{
            val INACTIVE = "0"
            val ACTIVE = "01"
            val BLOQUED = "05"
            val CANCELED = "10"
            val SUSPENDED = "20"
            val PRE_EMBOSSING = "30"
        }
    }

    /**
     * false writes SUSPENDED, not INACTIVE or BLOQUED, so calling setActive(false) and then
     * isSuspended() returns true.
     */
    fun setActive(active: Boolean) {
        if (active) {
            this.status = CardStatus.ACTIVE
        } else {
            this.status = CardStatus.SUSPENDED
        }
    }

    /**
     * A null status, as every short constructor leaves it, returns false.
     */
    fun isSuspended(): Boolean{
        return this.status == CardStatus.SUSPENDED
    }

    /**
     * Prints currencyInitials under the label currencyAcronym and leaves out tripNotified and
     * newPin.
     */
    override fun toString(): String {
        return "RequestCard(" +
                "cardId=$cardId, contaCorrenteId=$contaCorrenteId, ownerName=$ownerName, cardName=$cardName, " +
                "currencyId=$currencyId, currencyAcronym=$currencyInitials, currencySimbol=$currencySimbol, " +
                "cardNumber=$cardNumber, availableLimit=$availableLimit, addValue=$addValue, " +
                "goodThrough=$goodThrough, status=$status, toPartners=$toPartners, " +
                "type=$type, typeCard=$typeCard, nickname=$nickname, shopLimit=$shopLimit, " +
                "maxShopLimit=$maxShopLimit, withdrawLimit=$withdrawLimit, maxWithdrawLimit=$maxWithdrawLimit, " +
                "cancelReason=$cancelReason, accept=$accept, modality=$modality, " +
                "addLimit=$addLimit, " +
                "Pin=$Pin" +
                ")"
    }
}
