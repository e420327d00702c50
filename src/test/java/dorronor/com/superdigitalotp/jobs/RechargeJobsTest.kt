/*
 * Tests phone top-ups and transport ticket cards. The favourites and ticket-list operations call
 * back twice: first with what Room holds, then with the server's list. Their helpers therefore
 * pass times = 2 to run, and read results[0] for the stored list and data for the server's. The
 * server's list reaches Room only some time after the callback, which is why tests wait for row 1
 * before calling again. Deleting and recharging are run after authenticate() and are checked for a
 * non-blank SD-SuperToken header.
 */
package dorronor.com.superdigitalotp.jobs

import com.google.gson.JsonParser
import dorronor.com.superdigitalotp.main.DorroNor
import dorronor.com.superdigitalotp.operations.OperationCompanyPhoneFromDdd
import dorronor.com.superdigitalotp.operations.OperationCompanyPhoneValues
import dorronor.com.superdigitalotp.operations.OperationPhoneContactAdd
import dorronor.com.superdigitalotp.operations.OperationPhoneContactDelete
import dorronor.com.superdigitalotp.operations.OperationPhoneContactFavourites
import dorronor.com.superdigitalotp.operations.OperationPhoneContactRecharge
import dorronor.com.superdigitalotp.operations.OperationUniqueTicketAdd
import dorronor.com.superdigitalotp.operations.OperationUniqueTicketAll
import dorronor.com.superdigitalotp.operations.OperationUniqueTicketDelete
import dorronor.com.superdigitalotp.operations.OperationUniqueTicketInfo
import dorronor.com.superdigitalotp.operations.OperationUniqueTicketRecharge
import dorronor.com.superdigitalotp.operations.responses.ResponseCompanyPhoneData
import dorronor.com.superdigitalotp.operations.responses.ResponseCompanyPhoneValues
import dorronor.com.superdigitalotp.operations.responses.ResponseDefault
import dorronor.com.superdigitalotp.operations.responses.ResponsePhoneChargeReceipt
import dorronor.com.superdigitalotp.operations.responses.ResponsePhoneContact
import dorronor.com.superdigitalotp.operations.responses.ResponseUniqueTicket
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.utils.Util
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import standin.WalletApiStandIn

class RechargeJobsTest : JobTest() {

    /**
     * Parses the latest recorded request body for path; the !! fails the test if that path was
     * never called.
     */
    private fun body(path: String) = JsonParser.parseString(server.lastRequest(path)!!.body).asJsonObject

    /** Favourites: the stored list first, then the server's (both calls of the callback). */
    private fun favourites() = run<MutableList<ResponsePhoneContact>>(OperationPhoneContactFavourites(), 2)

    /**
     * Waits for both callbacks, the stored tickets first and then the server's list.
     */
    private fun tickets() = run<MutableList<ResponseUniqueTicket>>(OperationUniqueTicketAll(), 2)

    /**
     * Adds a contact with DDD 11 and carrier id 2; adding the same number twice conflicts on the
     * server.
     */
    private fun addPhone(number: String = "987650001") =
        run<ResponseDefault>(OperationPhoneContactAdd("Mãe", 11, number, 2))

    @Test
    fun companyPhoneFromDddListsTheCarriersServingIt() {
        login()
        // names maps a DDD to carrier names in the server's order; DDD 16 lists one carrier more
        // than DDD 11.
        val names = { ddd: String -> run<List<ResponseCompanyPhoneData>>(OperationCompanyPhoneFromDdd(ddd)).data.map { it.companyName } }
        assertEquals(listOf("Vivo", "Claro", "TIM", "Algar"), names("16"))
        assertEquals(listOf("Vivo", "Claro", "TIM"), names("11"))
    }

    @Test
    fun companyPhoneValuesListsTheCarriersProducts() {
        login()
        val values = run<List<ResponseCompanyPhoneValues>>(OperationCompanyPhoneValues("Claro")).data
        // Ids and prices come back in the same order, so position i in both lists describes one
        // product; for example, product 202 costs 20.0.
        assertEquals(listOf(201L, 202L, 203L, 204L, 205L), values.map { it.productPhoneOperatorId })
        assertEquals(listOf(15.0, 20.0, 30.0, 50.0, 100.0), values.map { it.salePrice })
    }

    @Test
    fun phoneContactAddSavesTheNumberOnTheServer() {
        login()
        assertEquals("Celular adicionado", addPhone().data.message)
        val sent = body("celular/adicionarcelular")
        // asString turns JSON numbers into text, so this check holds whether Ddd and OperadoraId
        // are sent as numbers or strings.
        assertEquals(listOf("Mãe", "11", "987650001", "2"), listOf("Nome", "Ddd", "Celular", "OperadoraId").map { sent[it].asString })
        // The second add of the same number is refused with CONFLICT.
        assertEquals(WalletApiStandIn.CONFLICT, addPhone().error!!.code)
    }

    @Test
    fun phoneContactFavouritesAreSavedToRoomAndReadBackByTheNextCall() {
        login()
        addPhone("987650001")
        addPhone("987650002")
        val first = favourites()
        // Room is still empty on the first call, so the first callback delivers an empty list.
        assertTrue(first.results[0].isEmpty())
        assertEquals(listOf("987650001", "987650002"), first.data.map { it.number })
        // Waiting for row id 1 ensures the second call reads a stored list rather than finding
        // Room still empty.
        waitFor { AppDatabase.getDatabase(activity).getPhoneContactFavouriteDao().getById(1) != null }

        val stored = favourites().results[0]
        assertEquals(listOf("987650001", "987650002"), stored.map { it.number })
        // The stored rows carry the carrier name, although add sent only carrier id 2.
        assertEquals(listOf("Claro", "Claro"), stored.map { it.operatorName })
    }

    @Test
    fun phoneContactDeleteRemovesTheNumberWithTheOtpToken() {
        login()
        authenticate()
        addPhone()
        // single() fails unless exactly one favourite exists; its server id is what the delete
        // call takes.
        val id = favourites().data.single().id!!
        assertEquals("Celular excluído", run<ResponseDefault>(OperationPhoneContactDelete(id, PASSWORD)).data.message)
        assertTrue(server.lastRequest("celular/excluir")!!.headers["SD-SuperToken"]!!.isNotBlank())
        // data is the second callback, the server's list, which is now empty.
        assertTrue(favourites().data.isEmpty())
    }

    @Test
    fun phoneContactRechargeChargesTheProductPriceWithTheOtpToken() {
        login()
        authenticate()
        // Product 202 is priced 20.0 in the carrier values above, and the balance drops by exactly
        // that: 1000 - 20 = 980.
        val receipt = run<ResponsePhoneChargeReceipt>(OperationPhoneContactRecharge(11, "987650001", 20.0, 202, PASSWORD)).data
        assertEquals("(11) 987650001", receipt.telefone)
        assertEquals("Claro", receipt.operadora)
        assertEquals("20.00", receipt.valor)
        assertEquals(BALANCE - 20.0, server.balanceOf(CPF)!!, 0.001)
        assertTrue(server.lastRequest("celular/recarregar")!!.headers["SD-SuperToken"]!!.isNotBlank())
    }

    @Test
    fun uniqueTicketAddSavesAKnownCard() {
        login()
        val ticket = run<ResponseUniqueTicket>(OperationUniqueTicketAdd("1234567890", "Meu bilhete")).data
        assertEquals("1234567890", ticket.ticketNumber)
        assertEquals("Meu bilhete", ticket.description)
        assertEquals("Ana Souza", ticket.recipient)
        // The add call received only the number and description, yet the body also carries
        // PreNumeroBilhete "00" and TipoBilhete "1".
        assertEquals(listOf("00", "1"), listOf("PreNumeroBilhete", "TipoBilhete").map { body("bilhetetransporte/cadastrar")[it].asString })
    }

    @Test
    fun uniqueTicketsAreSavedToRoomAndReadBackByTheNextCall() {
        login()
        run<ResponseUniqueTicket>(OperationUniqueTicketAdd("1234567890", "Meu bilhete"))
        run<ResponseUniqueTicket>(OperationUniqueTicketAdd("2345678901", "Do Bruno"))
        val first = tickets()
        assertTrue(first.results[0].isEmpty())
        assertEquals(listOf("1234567890", "2345678901"), first.data.map { it.ticketNumber })
        waitFor { AppDatabase.getDatabase(activity).getUniqueTicketFavouritesDao().getById(1) != null }

        val stored = tickets().results[0]
        assertEquals(listOf("Meu bilhete", "Do Bruno"), stored.map { it.description })
        // Each recipient comes from the server's record for that card, not from the description
        // given on add.
        assertEquals(listOf("Ana Souza", "Bruno Lima"), stored.map { it.recipient })
    }

    @Test
    fun allTicketsWithNoDataFromTheServerGiveNull() {
        // Only one response is queued, answering success with null data, so the test skips login
        // and makes only the list request.
        val empty = MockWebServer().apply { enqueue(MockResponse().setBody("""{"success":true,"data":null}""")); start() }
        // URL_BASE is stored encoded, as JobTest sets it with Util.encodeString; stopWorld
        // restores the original afterwards.
        DorroNor.URL_BASE = Util.encodeString(empty.url("/").toString())
        // With null data, the second callback receives null rather than an empty list; results[0]
        // still comes from Room.
        assertNull(tickets().results[1])
        empty.shutdown()
    }

    @Test
    fun uniqueTicketDeleteRemovesTheCard() {
        login()
        // The id assigned on add is what delete takes; this test runs without authenticate().
        val id = run<ResponseUniqueTicket>(OperationUniqueTicketAdd("1234567890", "Meu bilhete")).data.id!!
        assertEquals("Bilhete excluído", run<ResponseDefault>(OperationUniqueTicketDelete(id, PASSWORD)).data.message)
        assertTrue(tickets().data.isEmpty())
    }

    @Test
    fun uniqueTicketInfoDescribesAKnownCardAndAnUnknownOneFails() {
        login()
        val info = run<ResponseUniqueTicket>(OperationUniqueTicketInfo("3456789012")).data
        assertEquals("Carla Dias", info.recipient)
        assertEquals("Bilhete idoso", info.description)
        assertEquals(listOf("Comum", "Mensal"), info.creditTypes!!.map { it.description })
        // Each credit type holds exactly one product here, and single() fails otherwise.
        assertEquals(listOf(101, 201), info.creditTypes!!.map { it.products!!.single().code })

        // An unknown card number reaches onFailure with NOT_FOUND and delivers no success.
        val unknown = run<ResponseUniqueTicket>(OperationUniqueTicketInfo("9999999999"))
        assertTrue(unknown.results.isEmpty())
        assertEquals(WalletApiStandIn.NOT_FOUND, unknown.error!!.code)
    }

    @Test
    fun uniqueTicketRechargeTopsUpTheQueriedCardWithTheOtpToken() {
        login()
        authenticate()
        val query = run<ResponseUniqueTicket>(OperationUniqueTicketInfo("1234567890")).data
        val product = query.creditTypes!!.first().products!!.single()
        // The recharge reuses ticketTransportReturnQueryId from the query and the chosen product's
        // description and code, so the info call has to run first.
        val order = run<ResponseUniqueTicket>(OperationUniqueTicketRecharge(product.description!!, query.ticketTransportReturnQueryId!!,
            product.code, PASSWORD, "Comum", 50.0, 1, "1234567890")).data
        assertEquals(50.0, order.valor!!, 0.001)
        assertEquals("Ana Souza", order.recipient)
        // The balance drops by the recharge value: 1000 - 50 = 950.
        assertEquals(BALANCE - 50.0, server.balanceOf(CPF)!!, 0.001)
        assertTrue(server.lastRequest("bilhetetransporte/gerarpedido")!!.headers["SD-SuperToken"]!!.isNotBlank())
    }
}
