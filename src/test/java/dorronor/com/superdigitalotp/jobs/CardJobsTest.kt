/*
 * Exercises the card operations against the server's card list, treating the first issued card as
 * the main card. It checks the answers, the card's status, pin and balance on the server, and the
 * card list kept in Room. OperationCards answers twice, first with what Room holds and then with
 * the server's list, which it saves. Several operations go through runClearing, which stores the
 * list first and then expects the operation to leave no stored list behind.
 */
package dorronor.com.superdigitalotp.jobs

import android.os.Parcel
import dorronor.com.superdigitalotp.operations.OperationAddressRegister
import dorronor.com.superdigitalotp.operations.OperationCardAddMoney
import dorronor.com.superdigitalotp.operations.OperationCardAssociate
import dorronor.com.superdigitalotp.operations.OperationCardAuth
import dorronor.com.superdigitalotp.operations.OperationCardBlock
import dorronor.com.superdigitalotp.operations.OperationCardCancel
import dorronor.com.superdigitalotp.operations.OperationCardConditions
import dorronor.com.superdigitalotp.operations.OperationCardEnable
import dorronor.com.superdigitalotp.operations.OperationCardForgotPassword
import dorronor.com.superdigitalotp.operations.OperationCardHasDefault
import dorronor.com.superdigitalotp.operations.OperationCardRequesSecondWay
import dorronor.com.superdigitalotp.operations.OperationCardRequest
import dorronor.com.superdigitalotp.operations.OperationCardSecondWayConditions
import dorronor.com.superdigitalotp.operations.OperationCardUpdatePassword
import dorronor.com.superdigitalotp.operations.OperationCardVirtualData
import dorronor.com.superdigitalotp.operations.OperationCards
import dorronor.com.superdigitalotp.operations.OperationRetrieveMoneyFromCard
import dorronor.com.superdigitalotp.operations.OperationTripNotice
import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestCard
import dorronor.com.superdigitalotp.operations.requests.RequestCard.CardStatus
import dorronor.com.superdigitalotp.operations.requests.RequestConditionsSecondWayCard.ReasonsRequest
import dorronor.com.superdigitalotp.operations.responses.ResponseCardAuth
import dorronor.com.superdigitalotp.operations.responses.ResponseCardHasDefault
import dorronor.com.superdigitalotp.operations.responses.ResponseCardOperation
import dorronor.com.superdigitalotp.operations.responses.ResponseCardRequest
import dorronor.com.superdigitalotp.operations.responses.ResponseCardRequestConditions
import dorronor.com.superdigitalotp.operations.responses.ResponseCardVirtualData
import dorronor.com.superdigitalotp.operations.responses.ResponseCards
import dorronor.com.superdigitalotp.operations.responses.ResponseConditionsSecondWayCard
import dorronor.com.superdigitalotp.operations.responses.ResponseDefault
import dorronor.com.superdigitalotp.operations.responses.ResponsePin
import dorronor.com.superdigitalotp.operations.responses.ResponseRegisterSteps
import dorronor.com.superdigitalotp.operations.responses.ResponseTripNotice
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.repository.room.entities.CardListEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Date

class CardJobsTest : JobTest() {

    /**
     * A getter, so each use re-reads the first issued card from the server.
     */
    private val main get() = server.cards.issued.first()
    private fun storedCards(): CardListEntity? = AppDatabase.getDatabase(activity).getCardListDao().getById(1)

    /** Runs [op] once after the card list was stored, and checks the job cleared that list. */
    private fun <T> runClearing(op: OperationDorroNor): JobTest.Outcome<T> {
        // Two answers are awaited, so the server's list has arrived and been saved before op runs;
        // the check after op uses no polling.
        run<ResponseCards>(OperationCards(), 2)
        assertNotNull(storedCards())
        return run<T>(op).also { assertNull(storedCards()) }
    }

    @Test
    fun cardsReportTheStoredListFirstThenTheServersWhichIsSaved() {
        login()
        val first = run<ResponseCards>(OperationCards(), 2)
        // Nothing is stored yet, so the first answer carries null cards; the saved list holds the
        // masked number as text.
        assertNull(first.results[0].cards)
        val card = first.results[1].cards!!.single()
        assertEquals(main.id, card.cardId)
        assertEquals(CardStatus.ACTIVE, card.status)
        assertEquals(main.masked, card.cardNumber)
        assertTrue(storedCards()!!.cards.contains(main.masked))

        main.nickname = "Renamed on the server"
        val next = run<ResponseCards>(OperationCards(), 2)
        // After the rename on the server, the stored copy still says Principal and comes first,
        // with the renamed card second.
        assertEquals("Principal", next.results[0].cards!!.single().nickname)
        assertEquals("Renamed on the server", next.results[1].cards!!.single().nickname)
        assertEquals("GET", server.lastRequest("cartao/2500/obterCartoes/1")!!.method)
    }

    @Test
    fun cardConditionsGiveTheFeeOfTheType() {
        login()
        val c = run<ResponseCardRequestConditions>(OperationCardConditions(RequestCard.CardType.TYPE_ADITIONAL)).data
        // For an additional card: a fee of 10 that is charged, 2 cards allowed by the plan, 1
        // already used, and the current balance.
        assertEquals(10.0, c.rateValue!!, 0.0)
        assertEquals(true, c.chargeRate)
        assertEquals(2, c.cardsByPlan)
        assertEquals(1, c.usedCards)
        assertEquals(BALANCE, c.currentBalance!!, 0.0)
    }

    @Test
    fun cardRequestIssuesACardAndChargesItsFee() {
        login()
        val r = run<ResponseCardRequest>(OperationCardRequest("Ana S", "Extra", RequestCard.CardType.TYPE_ADITIONAL, "4321", PASSWORD)).data
        // The new card is type 1, keeps the chosen pin 4321, starts INACTIVE with the given
        // nickname, and its fee of 10 is taken from the account.
        assertEquals("S", r.ownCharge)
        val card = server.cards.issued.last()
        assertEquals(listOf(1, "4321", CardStatus.INACTIVE, "Extra"), listOf(card.type, card.pin, card.status, card.nickname))
        assertEquals(BALANCE - 10.0, server.balanceOf(CPF)!!, 0.001)
    }

    @Test
    fun hasDefaultAnswersFromTheServerAndClearsTheStoredCards() {
        login()
        assertTrue(runClearing<ResponseCardHasDefault>(OperationCardHasDefault()).data.hasCardDefault)
    }

    @Test
    fun associateLinksAReceivedCard() {
        login()
        val number = "4111111111111111"
        // The server records the given number, pin, security code and nickname on the new card.
        val r = run<ResponseDefault>(OperationCardAssociate(number, "Ana S", "5678", "123", false, "", "", "",
            "Recebido", RequestCard.CardType.TYPE_ADITIONAL, true, PASSWORD)).data
        assertEquals("Cartão associado", r.message)
        val card = server.cards.issued.last()
        assertEquals(listOf(number, "5678", "123", "Recebido"), listOf(card.number, card.pin, card.cvv, card.nickname))
    }

    @Test
    fun cardAuthConfirmsTheCardPinAndAWrongPinReachesOnFailure() {
        login()
        val acc = run<ResponseCardAuth>(OperationCardAuth(main.number, "1234")).data.acc
        // The expected account is 100001 followed by its digit sum mod 10: 1+0+0+0+0+1 = 2, giving
        // 100001-2.
        assertEquals("100001-${"100001".sumOf { it - '0' } % 10}", acc)
        val refused = run<ResponseCardAuth>(OperationCardAuth(main.number, "0000"))
        // A wrong pin gives no success result, only a failure with code 403.
        assertTrue(refused.results.isEmpty())
        assertEquals(403, refused.error!!.code)
    }

    @Test
    fun virtualDataComesAfterTheOtpToken() {
        login()
        // authenticate runs first, and the virtual data request is expected to carry a non-blank
        // SD-SuperToken header.
        authenticate()
        run<ResponseCardRequest>(OperationCardRequest("Ana S", "Web", RequestCard.CardType.TYPE_VIRTUAL, "4321", PASSWORD))
        val virtual = server.cards.issued.last()
        val data = run<ResponseCardVirtualData>(OperationCardVirtualData(virtual.id, PASSWORD)).data
        // The data matches the last issued card, the virtual one just requested, with its nickname
        // and the holder's name.
        assertEquals(listOf(virtual.number, virtual.cvv, "Web", "Ana Souza"), listOf(data.number, data.securityCode, data.apelido, data.name))
        assertTrue(!server.lastRequest("cartao/virtual")!!.headers["SD-SuperToken"].isNullOrBlank())
    }

    @Test
    fun updatePasswordChangesTheCardPin() {
        login()
        run<ResponseDefault>(OperationCardUpdatePassword(main.id, "1234", "9876"))
        // 1234 is the main card's pin, the same one cardAuth accepts; afterwards the server's card
        // holds 9876.
        assertEquals("9876", main.pin)
    }

    @Test
    fun forgotPasswordGivesANewCardPinAfterTheOtpToken() {
        login()
        authenticate()
        val pin = run<ResponsePin>(OperationCardForgotPassword(main.id)).data.pin
        // The returned pin is the one the server now holds, and it is exactly four digits.
        assertEquals(main.pin, pin)
        assertTrue(Regex("\\d{4}").matches(pin))
        assertTrue(!server.lastRequest("seguranca/senha/cartao/esqueci")!!.headers["SD-SuperToken"].isNullOrBlank())
    }

    @Test
    fun secondWayConditionsGiveTheFeeOfTheReason() {
        login()
        // An address is registered first, and the conditions later carry it as the delivery
        // address.
        run<ResponseDefault>(OperationAddressRegister(ResponseRegisterSteps.Address(cep = "01310100", address = "Avenida Paulista",
            number = "1000", city = "São Paulo", pin = PASSWORD)))
        val c = run<ResponseConditionsSecondWayCard>(OperationCardSecondWayConditions(main.id, ReasonsRequest.REASON_LOSS)).data
        // The loss reason costs 15 and maps to reason id 1.
        assertEquals(15.0, c.traficValue!!, 0.0)
        assertEquals(1, c.reasonId)
        // Handed to another screen in a bundle, the conditions keep the delivery address.
        val parcel = Parcel.obtain().apply { c.writeToParcel(this, 0); setDataPosition(0) }
        assertEquals("Avenida Paulista", ResponseConditionsSecondWayCard.createFromParcel(parcel).addressCorrespondence!!.address)
    }

    @Test
    fun secondWayReplacesTheCardAndClearsTheStoredCards() {
        login()
        // The card is held before the call, since issued.last() afterwards is the replacement.
        val old = main
        runClearing<ResponseDefault>(OperationCardRequesSecondWay(ReasonsRequest.REASON_LOSS, old.id, true, PASSWORD))
        assertEquals(CardStatus.CANCELED, old.status)
        assertEquals(CardStatus.INACTIVE, server.cards.issued.last().status)
        // The fee taken matches the 15 that the loss conditions quoted.
        assertEquals(BALANCE - 15.0, server.balanceOf(CPF)!!, 0.001)
    }

    @Test
    fun blockThenEnableChangeTheStatusAndClearTheStoredCards() {
        login()
        // Each runClearing stores the list again first, so both block and enable are seen clearing
        // it.
        runClearing<ResponseDefault>(OperationCardBlock(main.id))
        assertEquals(CardStatus.SUSPENDED, main.status)
        runClearing<ResponseDefault>(OperationCardEnable(main.id))
        assertEquals(CardStatus.ACTIVE, main.status)
    }

    @Test
    fun cancelEndsTheCardAndClearsTheStoredCards() {
        login()
        // Cancel answers with the card itself, already CANCELED.
        val card = runClearing<RequestCard>(OperationCardCancel(main.id, RequestCard.CancelReasons.DONT_WANT, PASSWORD)).data
        assertEquals(CardStatus.CANCELED, card.status)
        assertEquals(CardStatus.CANCELED, main.status)
    }

    @Test
    fun moneyGoesOntoTheCardAndBack() {
        login()
        // Loading 100 and taking back 40 leaves 60 on the card and the account at BALANCE minus
        // 60, with R$ as the currency symbol.
        val load = run<ResponseCardOperation>(OperationCardAddMoney(main.id, 100.0, PASSWORD, 1)).data
        assertEquals(listOf(100.0, "R$"), listOf(load.value, load.currencySymbol))
        assertEquals(BALANCE - 100.0, server.balanceOf(CPF)!!, 0.001)
        val back = run<ResponseCardOperation>(OperationRetrieveMoneyFromCard(main.id, 40.0, PASSWORD, 1)).data
        assertEquals(40.0, back.value, 0.0)
        assertEquals(60.0, main.balance, 0.001)
        assertEquals(BALANCE - 60.0, server.balanceOf(CPF)!!, 0.001)
    }

    @Test
    fun tripNoticeIsRecordedForTheCard() {
        login()
        // A day in milliseconds, 24 × 60 × 60 × 1000 = 86,400,000; the trip runs from one to ten
        // days ahead.
        val day = 86_400_000L
        val notice = run<ResponseTripNotice>(OperationTripNotice(main.id, Date(System.currentTimeMillis() + day),
            Date(System.currentTimeMillis() + 10 * day), 29, "Portugal", false)).data
        // The notice echoes the card's masked number, id and country, gets its own id, and the
        // card is flagged on the server.
        assertEquals(listOf(main.masked, main.id, "Portugal"), listOf(notice.cardNameMasked, notice.cardId, notice.country))
        assertNotNull(notice.id)
        assertTrue(main.tripNotice)
    }
}
