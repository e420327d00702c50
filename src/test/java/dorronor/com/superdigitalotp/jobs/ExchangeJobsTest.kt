/*
 * Exercises the currency exchange operations end to end against the server started by JobTest.
 * Each test signs in, enqueues an operation with run, and checks two things: the decoded response,
 * and the JSON body or headers that server.lastRequest recorded for the path. quote() produces the
 * token that the contract terms, accept and confirm steps reuse, so a calculation has to come
 * first in every flow. Accept and confirm also need authenticate(), which saves the seed behind
 * the SD-SuperToken header, and accept must come before confirm. Balances are read back from the
 * server to show that money moves only when confirmation succeeds.
 */
package dorronor.com.superdigitalotp.jobs

import com.google.gson.JsonParser
import dorronor.com.superdigitalotp.operations.OperationCurrencies
import dorronor.com.superdigitalotp.operations.OperationCurrenciesExchange
import dorronor.com.superdigitalotp.operations.OperationExchangeCalculate
import dorronor.com.superdigitalotp.operations.OperationExchangeConfirm
import dorronor.com.superdigitalotp.operations.OperationExchangeContractAccept
import dorronor.com.superdigitalotp.operations.OperationExchangeContractTerms
import dorronor.com.superdigitalotp.operations.OperationExchangeList
import dorronor.com.superdigitalotp.operations.responses.ResponseCalculateExchange
import dorronor.com.superdigitalotp.operations.responses.ResponseCurrency
import dorronor.com.superdigitalotp.operations.responses.ResponseCurrencyExchange
import dorronor.com.superdigitalotp.operations.responses.ResponseDefault
import dorronor.com.superdigitalotp.operations.responses.ResponseExchangeList
import dorronor.com.superdigitalotp.operations.responses.ResponseExchangeTerms
import dorronor.com.superdigitalotp.operations.responses.ResponseVoucherExchange
import dorronor.com.superdigitalotp.operations.responses.MyCurrency
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Currency exchange jobs. Ids: BRL 1, USD 2, EUR 3, GBP 4; BRL->USD price 5.00 x 1.02 = 5.10. */
class ExchangeJobsTest : JobTest() {

    /**
     * Parses the body of the latest request the server recorded for path into a JsonObject; the !!
     * fails the test outright if that path was never called.
     */
    private fun sent(path: String) = JsonParser.parseString(server.lastRequest(path)!!.body).asJsonObject

    /** A quote of BRL 510.00 -> US$ 100.00 (IOF 5.61, total 515.61). */
    private fun quote() = run<ResponseCalculateExchange>(OperationExchangeCalculate(1, 2, 510.0, null)).data

    /**
     * After login the account holds only reais, so the list has exactly one entry, BRL with server
     * id 1.
     */
    @Test
    fun currenciesListsTheCurrenciesHeld() {
        login()
        val out = run<List<ResponseCurrency>>(OperationCurrencies())
        assertNull(out.error)
        assertEquals(listOf("BRL" to 1), out.data.map { it.currency to it.idServer })
    }

    /**
     * The exchange view pairs the account's balances with all four currencies and the operation
     * limit; single() fails the test unless exactly one balance comes back.
     */
    @Test
    fun currenciesExchangeGivesMyBalancesAndTheCurrencies() {
        login()
        val data = run<ResponseCurrencyExchange>(OperationCurrenciesExchange()).data
        val mine = data.myCurrencies.single() as MyCurrency
        assertEquals("BRL" to BALANCE, mine.currency to mine.value)
        assertEquals(listOf("BRL", "USD", "EUR", "GBP"), data.currencies!!.map { it.currency })
        assertEquals("3000.00", data.limiteOperacao)
    }

    /**
     * Returns the same figures as OperationCurrenciesExchange under other field names: balance
     * instead of value, and operatorLimit instead of limiteOperacao.
     */
    @Test
    fun exchangeListGivesMyBalancesAndTheCurrencies() {
        login()
        val data = run<ResponseExchangeList>(OperationExchangeList()).data
        assertEquals(listOf(Triple(1, "BRL", BALANCE)), data.myCurrencies!!.map { Triple(it.idServer, it.currency, it.balance) })
        assertEquals(listOf(1, 2, 3, 4), data.currencies!!.map { it.idServer })
        assertEquals("3000.00", data.operatorLimit)
    }

    @Test
    fun calculateFromOriginOrFromDestinationSendsTheValueGivenAndGetsTheOther() {
        login()
        val fromOrigin = quote()
        // A quote given from the origin side sends ValorOrigem and leaves the ValorDestino key out
        // of the JSON entirely rather than sending it as null.
        sent("moeda/calcularcambio").let {
            assertEquals(1, it["MoedaOrigemId"].asInt); assertEquals(2, it["MoedaDestinoId"].asInt)
            assertEquals(510.0, it["ValorOrigem"].asDouble, 0.0); assertFalse(it.has("ValorDestino"))
        }
        // Worked numbers: 510.00 / 5.10 gives 100.00 dollars, and the total 515.61 minus 510.00
        // leaves the IOF of 5.61; the rate keeps four decimals while the amounts keep two.
        assertEquals(listOf("100.00", "5.61", "5.1000", "515.61"), with(fromOrigin) { listOf(saleValue, iof, rate, total) })

        // Quoting from the destination side is the mirror case: EUR id 3, and only ValorDestino is
        // sent.
        val fromDestination = run<ResponseCalculateExchange>(OperationExchangeCalculate(1, 3, null, 200.0)).data
        sent("moeda/calcularcambio").let {
            assertEquals(3, it["MoedaDestinoId"].asInt)
            assertEquals(200.0, it["ValorDestino"].asDouble, 0.0); assertFalse(it.has("ValorOrigem"))
        }
        // EUR price 5.50 x 1.02 = 5.61: origin 1122.00, IOF 12.34, debited 1134.34.
        assertEquals(listOf("200.00", "12.34", "5.6100", "1134.34"), with(fromDestination) { listOf(saleValue, iof, rate, total) })
        // Each calculation gets its own token, so later steps must carry the token of the very
        // quote they act on.
        assertTrue(fromOrigin.token!!.isNotEmpty() && fromOrigin.token != fromDestination.token)

        // A destination value of 3500.0, above the 3000.00 operation limit listed earlier, is
        // refused with 406, which reaches the test through Outcome.error.
        val tooMuch = run<ResponseCalculateExchange>(OperationExchangeCalculate(1, 2, null, 3500.0))
        assertEquals(406, tooMuch.error!!.code)
    }

    @Test
    fun contractTermsDescribeTheQuote() {
        login()
        val q = quote()
        val data = run<ResponseExchangeTerms>(OperationExchangeContractTerms(q.token!!)).data
        // Unlike the capitalised Token of the confirmation body, the terms request carries the
        // quote token in a lowercase token field.
        assertEquals(q.token, sent("moeda/contrato")["token"].asString)
        assertTrue(data.contract!!.contains(q.token!!))
        with(data.currencyExchange!!) {
            // requestNumber echoes the quote token; value and othersValue are the origin and
            // destination amounts as two-decimal strings.
            assertEquals(listOf(q.token, "BRL", "USD", "510.00", "100.00", "5.1000", "5.61"),
                listOf(requestNumber, currencySymbolOrigin, currencySymbolDestination, value, othersValue, exchangeTax, iof))
        }
    }

    @Test
    fun acceptThenConfirmMovesTheMoney() {
        // authenticate() must run before accept, because the accept request is expected to carry a
        // non-blank SD-SuperToken header.
        login(); authenticate()
        val q = quote()
        // The accept operation takes no arguments, so nothing here names which quote it accepts;
        // it is simply run right after quote().
        val accepted = run<ResponseDefault>(OperationExchangeContractAccept())
        assertNull(accepted.error)
        assertNotNull(accepted.data.message)
        assertFalse(server.lastRequest("moeda/contrato/aceitar")!!.headers["SD-SuperToken"].isNullOrBlank())

        // The quote's string amounts are converted to Double for confirmation; the body must carry
        // the same token as Token and the PIN as Pin.
        val out = run<ResponseVoucherExchange>(OperationExchangeConfirm(q.total!!.toDouble(), q.saleValue!!.toDouble(), q.token!!, PASSWORD))
        assertNull(out.error)
        sent("moeda/confirmarcambio").let { assertEquals(q.token, it["Token"].asString); assertEquals(PASSWORD, it["Pin"].asString) }
        with(out.data) {
            assertEquals(listOf("BRL", "USD", "515.61"), listOf(initialCurrencyOrigin, initialCurrencyDestiny, valueTotalCurrencyOrigin))
            assertEquals(100.0, valueCurrencyDestiny!!, 0.0); assertEquals(102.0, valueInDollar!!, 0.0)
        }
        // The reais balance falls by the total including IOF, 1000 - 515.61 = 484.39, and a USD
        // balance of 100 appears; the 0.001 tolerance absorbs floating-point error in the
        // subtraction.
        assertEquals(BALANCE - 515.61, server.balanceOf(CPF)!!, 0.001)
        assertEquals(100.0, server.balanceOf(CPF, "USD")!!, 0.0)
    }

    @Test
    fun confirmationTheServerRefusesReachesOnFailure() {
        login(); authenticate()
        val q = quote()
        // Confirming before any accept is refused with 400.
        val notAccepted = run<ResponseVoucherExchange>(OperationExchangeConfirm(510.0, 100.0, q.token!!, PASSWORD))
        assertEquals(400, notAccepted.error!!.code)
        run<ResponseDefault>(OperationExchangeContractAccept())
        // After accept, a sale value of 90.0 that does not match the quote's 100.0 is still
        // refused with 400, while a wrong PIN gives 403.
        val wrongValues = run<ResponseVoucherExchange>(OperationExchangeConfirm(510.0, 90.0, q.token!!, PASSWORD))
        assertEquals(400, wrongValues.error!!.code)
        val wrongPin = run<ResponseVoucherExchange>(OperationExchangeConfirm(510.0, 100.0, q.token!!, "000000"))
        assertEquals(403, wrongPin.error!!.code)
        // Failures add nothing to results, and the untouched balance shows that none of the three
        // attempts moved money.
        assertTrue(notAccepted.results.isEmpty() && wrongPin.results.isEmpty())
        assertEquals(BALANCE, server.balanceOf(CPF)!!, 0.0)
    }
}
