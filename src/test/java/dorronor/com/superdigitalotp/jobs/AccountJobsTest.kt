/*
 * Drives the account operations through the run, login and authenticate helpers of JobTest against
 * the server. It checks each outcome's data, error code and number of callbacks, the requests the
 * server logged, and what was written to the Room database. Cached reads such as balance and
 * historic answer twice when data is already stored: first from Room, then from the server, after
 * which the stored copy is refreshed. Several changes guarded by a code or password are first
 * tried with a wrong secret, expecting WRONG_SECRET, before the right one.
 */
package dorronor.com.superdigitalotp.jobs

import dorronor.com.superdigitalotp.main.DorroNor
import dorronor.com.superdigitalotp.operations.*
import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestChangePhoneTokenization
import dorronor.com.superdigitalotp.operations.requests.RequestChangePhoneTokenizationVerify
import dorronor.com.superdigitalotp.operations.requests.RequestRatingApp
import dorronor.com.superdigitalotp.operations.responses.*
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.utils.DorronorErrorCode
import dorronor.com.superdigitalotp.utils.HistoryOperationType
import org.junit.Assert.*
import org.junit.Test
import standin.WalletApiStandIn

/** Account jobs: balance, historic, receipt, profile, contact data, the token's phone, addresses. */
class AccountJobsTest : JobTest() {

    /**
     * A getter, so the database is looked up from activity on every use.
     */
    private val db get() = AppDatabase.getDatabase(activity)

    /** A code the stand-in sent to a new e-mail (subject 21) or phone (subject 20). */
    private fun codeFor(subject: DorroNor.SubjectAuthenticate, by: DorroNor.AuthType, to: String): String {
        // The final argument is passed as true; the code is then read back from what the server
        // recorded for that address, and !! fails the test when nothing was sent.
        run<Any>(OperationRequestAuthCode(subject.code, by, to, true, CPF))
        return server.codeSentTo(to)!!
    }

    /** Runs [operation] and returns its one answer, failing on an error or no answer. */
    private fun ok(operation: OperationDorroNor): String =
        run<ResponseDefault>(operation).let { assertNull(it.error); assertEquals(1, it.calls); it.data.message }

    @Test
    fun balanceEmptyRoomGoesToServerThenNextCallReadsRoomFirst() {
        login()
        val first = run<List<ResponseBalance>>(OperationBalance())
        assertNull(first.error)
        assertEquals(1, first.calls)
        assertEquals(BALANCE, first.data.single { it.currency == "BRL" }.value!!, 0.001)
        // Saving to Room can finish after the callback, so the table is polled with waitFor before
        // it is read.
        waitFor { db.getBalanceDao().getAll().isNotEmpty() }
        assertEquals(BALANCE, db.getBalanceDao().getAll().single().value!!, 0.001)

        // With BALANCE still stored, raising the server's BRL balance to 900 makes the two answers
        // differ: the stored BALANCE comes first, then 900 from the server, which then replaces
        // the stored row.
        server.users[CPF]!!.balances["BRL"] = 900.0
        val second = run<List<ResponseBalance>>(OperationBalance(), times = 2)
        assertEquals(listOf(BALANCE, 900.0), second.results.map { it.single().value })
        waitFor { db.getBalanceDao().getAll().singleOrNull()?.value == 900.0 }
        assertEquals(900.0, db.getBalanceDao().getAll().single().value!!, 0.001)
    }

    @Test
    fun historicSavedFromServerIsReadFromRoomFirst() {
        login()
        val first = run<ResponseHistoric>(OperationHistoric())
        assertNull(first.error)
        // The only movement is the deposit of BALANCE; the incoming total arrives as a two-decimal
        // string, and that same string is stored as inputBalances of historic row 1.
        assertEquals("1000.00", first.data.incoming)
        val deposit = first.data.moviments!!.single()
        assertEquals(BALANCE, deposit.value!!, 0.001)
        waitFor { db.getHistoricItemDao().getAll().isNotEmpty() }
        assertEquals(deposit.id, db.getHistoricItemDao().getAll().single().id)
        assertEquals("1000.00", db.getHistoricDao().getById(1).inputBalances)

        // Both answers carry the same deposit id, the first read from Room and the second from the
        // server.
        val second = run<ResponseHistoric>(OperationHistoric(), times = 2)
        assertEquals(listOf(deposit.id, deposit.id), second.results.map { it.moviments!!.single().id })
    }

    @Test
    fun historicByOperationTypeSendsTheFilter() {
        login()
        // transfers is sent as TipoLancamentoId 12 and yields no movements, while the deposit
        // filter yields the one deposit; with useCash false the test expects nothing stored.
        val transfers = run<ResponseHistoric>(OperationHistoric(operationType = HistoryOperationType.transfers, useCash = false))
        assertTrue(transfers.data.moviments!!.isEmpty())
        assertTrue(server.lastRequest("contacorrente/historico/entradasaida")!!.body.contains("\"TipoLancamentoId\":\"12\""))
        val deposits = run<ResponseHistoric>(OperationHistoric(operationType = HistoryOperationType.deposit, useCash = false))
        assertEquals(1, deposits.data.moviments!!.size)
        assertTrue(db.getHistoricItemDao().getAll().isEmpty())
    }

    @Test
    fun receiptOfAHistoricEntry() {
        login()
        val id = run<ResponseHistoric>(OperationHistoric(useCash = false)).data.moviments!!.single().id!!
        val receipt = run<ResponseReceipt>(OperationReceipt(id)).data
        assertEquals("Depósito", receipt.receiptType)
        assertEquals(id, receipt.receipt!!.launchId)
        assertEquals(BALANCE, receipt.receipt!!.value!!, 0.001)
        // An id that no movement has, here the real one plus 999, is answered with NOT_FOUND.
        assertEquals(WalletApiStandIn.NOT_FOUND, run<ResponseReceipt>(OperationReceipt(id + 999)).error!!.code)
    }

    @Test
    fun profile() {
        login()
        val profile = run<ResponseProfile>(OperationProfile()).data
        assertEquals(listOf(CPF, "Ana Souza", EMAIL, PHONE), listOf(profile.cpf, profile.name, profile.email, profile.phone))
    }

    @Test
    fun sessionRouteWithoutTokenIsSessionExpired() {
        // No login ran, so there is no session token and the call fails with SESSION_EXPIRED.
        val out = run<ResponseProfile>(OperationProfile())
        assertEquals(DorronorErrorCode.SESSION_EXPIRED.code, out.error!!.code)
    }

    @Test
    fun photoProfileUpdateSavesTheLinkOnTheUser() {
        // authenticate is needed for the SD-SuperToken header asserted below; the photo is a JPEG
        // data URI over the bytes 0 to 31.
        login(); authenticate()
        val photo = "data:image/jpeg;base64," + java.util.Base64.getEncoder().encodeToString(ByteArray(32) { it.toByte() })
        val link = run<String>(OperationPhotoProfileUpdate(photo, 1)).data
        assertTrue(link.endsWith(".jpg"))
        assertFalse(server.lastRequest("cadastro/imagem")!!.headers["SD-SuperToken"].isNullOrBlank())
        assertEquals(link, db.getUserDao().getById(1).profileImage)
    }

    @Test
    fun emailUpdateWithTheCodeSentToTheNewEmail() {
        login(); authenticate()
        val email = "ana.nova@example.com"
        val code = codeFor(DorroNor.SubjectAuthenticate.TOKEN_EMAIL, DorroNor.AuthType.EMAIL, email)
        // The right code with password 000000 is refused with WRONG_SECRET, so the third argument
        // is checked on its own.
        assertEquals(WalletApiStandIn.WRONG_SECRET, run<Any>(OperationEmailUpdate(email, code, "000000")).error!!.code)
        ok(OperationEmailUpdate(email, code, PASSWORD))
        assertEquals(email, run<ResponseProfile>(OperationProfile()).data.email)
    }

    @Test
    fun phoneUpdateWithTheCodeSentToTheNewPhone() {
        login(); authenticate()
        val phone = "11912345678"
        val code = codeFor(DorroNor.SubjectAuthenticate.TOKEN_PHONE, DorroNor.AuthType.SMS, phone)
        // The wrong code is chosen to differ from the real one: 111111 when the real code happens
        // to be 000000, else 000000.
        assertEquals(WalletApiStandIn.WRONG_SECRET, run<Any>(OperationPhoneUpdate(phone, if (code == "000000") "111111" else "000000", PASSWORD)).error!!.code)
        ok(OperationPhoneUpdate(phone, code, PASSWORD))
        assertEquals(phone, run<ResponseProfile>(OperationProfile()).data.phone)
    }

    @Test
    fun planChange() {
        login()
        // Switching to plan 2 twice gives CONFLICT on the second try, and plan 3 with password
        // 000000 gives WRONG_SECRET.
        assertEquals("Plano alterado para Plus", run<String>(OperationPlanChange(2, PASSWORD)).data)
        assertEquals(WalletApiStandIn.CONFLICT, run<String>(OperationPlanChange(2, PASSWORD)).error!!.code)
        assertEquals(WalletApiStandIn.WRONG_SECRET, run<String>(OperationPlanChange(3, "000000")).error!!.code)
    }

    @Test
    fun promotionsAccept() {
        login(); authenticate()
        assertEquals("Promoções aceitas", ok(OperationPromotionsAccept(true)))
        assertEquals(true, run<ResponseProfile>(OperationProfile()).data.promotionEnable)
    }

    @Test
    fun postRating() {
        login()
        ok(OperationPostRating(RequestRatingApp("5", "Muito bom")))
        // The feedback text must appear in the JSON body under Feedback; a rating with null score
        // and null text is answered with INVALID.
        assertTrue(server.lastRequest("avaliacao/avaliar")!!.body.contains("\"Feedback\":\"Muito bom\""))
        assertEquals(WalletApiStandIn.INVALID, run<ResponseDefault>(OperationPostRating(RequestRatingApp(null, null))).error!!.code)
    }

    @Test
    fun chatBotAnswersAfterLoadingUserData() {
        login()
        val answer = run<ResponseChatBot>(OperationChatBotSendMessage("qual é o meu saldo?", "saldo")).data
        // The answer quotes the balance in reais with two decimals and echoes the intent passed as
        // the second argument.
        assertEquals("Seu saldo é R$ 1000.00.", answer.response!!.single())
        assertEquals("saldo", answer.metadata!!.intent)
    }

    @Test
    fun phoneTokenVerifyRequestVerifyTokenAndUpdate() {
        login()
        val phone = "11955554444"
        ok(OperationPhoneTokenVerify(phone))
        // An eleven-digit phone passes the check while 123 is answered with INVALID.
        assertEquals(WalletApiStandIn.INVALID, run<ResponseDefault>(OperationPhoneTokenVerify("123")).error!!.code)
        ok(OperationPhoneTokenRequestToken(RequestChangePhoneTokenization(phone, null, 1, 1)))
        val code = server.codeSentTo(phone)!!
        val verify = { c: String -> run<ResponseDefault>(OperationPhoneTokenVerifyToken(RequestChangePhoneTokenizationVerify(1, 1, c, phone))) }
        // As above, the wrong code never equals the one actually sent.
        assertEquals(WalletApiStandIn.WRONG_SECRET, verify(if (code == "000000") "111111" else "000000").error!!.code)
        assertEquals("Código válido", verify(code).data.message)
        assertEquals("Celular atualizado", ok(OperationPhoneTokenUpdate(phone, PASSWORD)))
        assertEquals(phone, run<ResponseProfile>(OperationProfile()).data.phone)
        // The update reaches both the server profile and user row 1 in Room.
        assertEquals(phone, db.getUserDao().getById(1).phone)
    }

    @Test
    fun addressesRegisterListUpdateDelete() {
        login()
        // The address is registered with PASSWORD as pin; the listed copy gets its pin set again
        // before the update is sent.
        val address = ResponseRegisterSteps.Address(cep = "01310100", address = "Avenida Paulista", number = "1000", city = "São Paulo", uf = "SP", pin = PASSWORD)
        assertEquals("Endereço cadastrado", ok(OperationAddressRegister(address)))
        val saved = run<List<ResponseRegisterSteps.Address>>(OperationAddressList()).data.single()
        assertEquals(listOf("01310100", "1000"), listOf(saved.cep, saved.number))
        saved.number = "1500"; saved.pin = PASSWORD
        ok(OperationAddressUpdate(saved))
        assertEquals("1500", run<List<ResponseRegisterSteps.Address>>(OperationAddressList()).data.single().number)
        // A three-digit CEP is refused with INVALID, and deleting with pin 000000 gives
        // WRONG_SECRET before the real delete empties the list.
        assertEquals(WalletApiStandIn.INVALID, run<ResponseDefault>(OperationAddressRegister(ResponseRegisterSteps.Address(cep = "123"))).error!!.code)
        assertEquals(WalletApiStandIn.WRONG_SECRET, run<ResponseDefault>(OperationAddressDelete(saved.id!!, "000000")).error!!.code)
        ok(OperationAddressDelete(saved.id!!, PASSWORD))
        assertTrue(run<List<ResponseRegisterSteps.Address>>(OperationAddressList()).data.isEmpty())
    }
}
