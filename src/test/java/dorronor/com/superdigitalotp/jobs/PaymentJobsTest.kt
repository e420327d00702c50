/*
 * Tests the bill payment and slip operations. It covers reading a bill from its typed line,
 * fetching fees and additional charges, paying with the OTP header, and generating, e-mailing and
 * listing slips. WalletApiStandIn.barcodeLine builds a line from a value and a due-date offset in
 * days, which the server reads back, so each test can predict the bill's figures. Paying needs
 * authenticate() first: without a saved seed the SDK fails before any request reaches the server.
 * body() and server.balanceOf check what was sent and what was actually charged.
 */
package dorronor.com.superdigitalotp.jobs

import com.google.gson.JsonParser
import dorronor.com.superdigitalotp.operations.OperationInvoiceAdditionalsInfo
import dorronor.com.superdigitalotp.operations.OperationInvoiceDataInfo
import dorronor.com.superdigitalotp.operations.OperationInvoiceExecute
import dorronor.com.superdigitalotp.operations.OperationInvoiceInfo
import dorronor.com.superdigitalotp.operations.OperationSlipEmail
import dorronor.com.superdigitalotp.operations.OperationSlipGenerate
import dorronor.com.superdigitalotp.operations.OperationSlipHistoric
import dorronor.com.superdigitalotp.operations.OperationSlipLimit
import dorronor.com.superdigitalotp.operations.OperationSlipSimulate
import dorronor.com.superdigitalotp.operations.requests.RequestSlip
import dorronor.com.superdigitalotp.operations.requests.RequestSlipEmail
import dorronor.com.superdigitalotp.operations.responses.ResponseDailyLimit
import dorronor.com.superdigitalotp.operations.responses.ResponseDefault
import dorronor.com.superdigitalotp.operations.responses.ResponseInvoice
import dorronor.com.superdigitalotp.operations.responses.ResponseInvoiceConfirmation
import dorronor.com.superdigitalotp.operations.responses.ResponseSimulateSlip
import dorronor.com.superdigitalotp.operations.responses.ResponseSlip
import dorronor.com.superdigitalotp.operations.responses.ResponseSlipHistoric
import dorronor.com.superdigitalotp.utils.DorronorErrorCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import standin.WalletApiStandIn

class PaymentJobsTest : JobTest() {

    /**
     * Parses the latest recorded request body for path; the !! fails the test if that path was
     * never called.
     */
    private fun body(path: String) = JsonParser.parseString(server.lastRequest(path)!!.body).asJsonObject

    private fun invoice(line: String) = run<ResponseInvoice>(OperationInvoiceInfo(line))

    /**
     * Generates a slip for value, using the account PIN and null for the first RequestSlip field.
     */
    private fun generate(value: Double) = run<ResponseSlip>(OperationSlipGenerate(RequestSlip(null, value, PASSWORD)))

    @Test
    fun invoiceInfoReadsTheBillFromItsLine() {
        login()
        val line = WalletApiStandIn.barcodeLine(123.45, 5)
        val bill = invoice(line).data
        // The SDK sends only the digits of the typed line as CodigoBarras, dropping any
        // separators.
        assertEquals(line.filter(Char::isDigit), body("pagarconta").get("CodigoBarras").asString)
        assertEquals(123.45, bill.nominalValue!!, 0.001)
        assertEquals(123.45, bill.updatedValue!!, 0.001)
        assertEquals("Itaú Unibanco", bill.assignor)
        assertEquals(java.time.LocalDate.now().plusDays(5).toString(), bill.maturity)
        // Offset 5 makes the bill due five days from today. The response carries a 44-digit
        // barcode rather than the typed line.
        assertEquals(44, bill.barcode!!.length)
    }

    @Test
    fun invoiceRefusedByTheServerReachesOnFailure() {
        login()
        val line = WalletApiStandIn.barcodeLine(50.0)
        // Changes only the digit at index 9, adding one modulo 10 (7 becomes 8, 9 becomes 0); the
        // server answers such a line with INVALID and no success is delivered.
        val wrong = line.substring(0, 9) + ((line[9] - '0' + 1) % 10) + line.substring(10)
        val outcome = invoice(wrong)
        assertTrue(outcome.results.isEmpty())
        assertEquals(WalletApiStandIn.INVALID, outcome.error!!.code)
    }

    @Test
    fun invoiceDataInfoGivesThePlansFeeAndPayer() {
        login()
        val info = run<ResponseInvoice>(OperationInvoiceDataInfo()).data
        // chargeFee true with rateValue 1.5 is the per-bill fee that the payment test below sees
        // debited on top of the bill value.
        assertEquals(1.5, info.rateValue!!, 0.001)
        assertEquals(true, info.chargeFee)
        assertEquals("Ana Souza", info.paying)
    }

    @Test
    fun invoiceAdditionalsInfoChecksTheBillInHand() {
        login()
        val bill = invoice(WalletApiStandIn.barcodeLine(80.0, -3)).data
        val checked = run<ResponseInvoice>(OperationInvoiceAdditionalsInfo(bill)).data
        assertEquals(bill.barcode, body("pagarconta/validardadosadicionaisboleto").get("CodigoBarras").asString)
        // Offset -3 makes the bill three days overdue, so the server adds a fine: 80.00 x 2% =
        // 1.60, for an updated value of 81.60, and trafficTicket holds the fine alone.
        assertEquals(81.6, checked.updatedValue!!, 0.001)   // overdue: 2% fine
        assertEquals(1.6, checked.trafficTicket!!, 0.001)
    }

    @Test
    fun invoiceExecutePaysTheBillWithTheOtpToken() {
        login()
        authenticate()
        // The PIN is set on the bill itself, because OperationInvoiceExecute receives only the
        // bill.
        val bill = invoice(WalletApiStandIn.barcodeLine(200.0)).data.apply { pin = PASSWORD }
        val receipt = run<ResponseInvoiceConfirmation>(OperationInvoiceExecute(bill)).data
        assertEquals("200.00", receipt.value)
        assertNotNull(receipt.launchId)
        val seen = server.lastRequest("pagarconta/confirmarpagamentoconta")!!
        // The token header has 6 characters, matching the 6-digit codes generated from the saved
        // seed.
        assertEquals(6, seen.headers["SD-SuperToken"]!!.length)
        // Worked debit: 1000 - 200 - 1.5 = 798.5, the bill plus the fee from the invoice data.
        assertEquals(BALANCE - 200.0 - 1.5, server.balanceOf(CPF)!!, 0.001)
        // The same bill cannot be paid twice.
        assertEquals(WalletApiStandIn.CONFLICT, run<Any>(OperationInvoiceExecute(bill)).error!!.code)
    }

    @Test
    fun invoiceExecuteWithoutSeedReportsSeedNotFoundAndSendsNothing() {
        login()
        val bill = invoice(WalletApiStandIn.barcodeLine(20.0)).data.apply { pin = PASSWORD }
        // Without authenticate() there is no seed, so the SDK reports SEED_NOT_FOUND. The null
        // lastRequest shows the payment was never sent, and the balance stays whole.
        val outcome = run<Any>(OperationInvoiceExecute(bill))
        assertEquals(DorronorErrorCode.SEED_NOT_FOUND.code, outcome.error!!.code)
        assertNull(server.lastRequest("pagarconta/confirmarpagamentoconta"))
        assertEquals(BALANCE, server.balanceOf(CPF)!!, 0.001)
    }

    @Test
    fun slipLimitCountsTodaysSlips() {
        login()
        // The 300.0 slip generated just before the query is what the daily limit reports as used.
        generate(300.0)
        val limit = run<ResponseDailyLimit>(OperationSlipLimit()).data
        assertEquals(5000.0, limit.limit!!, 0.001)
        assertEquals(300.0, limit.used!!, 0.001)
    }

    @Test
    fun slipSimulateGivesTheFee() {
        login()
        val sim = run<ResponseSimulateSlip>(OperationSlipSimulate(RequestSlip(null, 500.0, PASSWORD))).data
        // A 500.0 slip costs a 5.00 fee, whereas the 150.0 slip below costs 2.00; a 10.0 slip is
        // refused as INVALID.
        assertEquals("5.00", sim.tax)
        assertEquals(500.0, body("carga/boletoSimula").get("Valor").asDouble, 0.001)
        assertEquals(WalletApiStandIn.INVALID,
            run<Any>(OperationSlipSimulate(RequestSlip(null, 10.0, PASSWORD))).error!!.code)
    }

    @Test
    fun slipGenerateEmailAndHistoric() {
        login()
        val slip = generate(150.0).data
        assertEquals(150.0, slip.price!!, 0.001)
        assertEquals("2.00", slip.tax)
        // Slip barcodes have 47 digits, and invoice() accepts them as input just like a typed bill
        // line.
        assertEquals(47, slip.barcode!!.length)
        // The generated slip is a bill the stand-in reads back with its value.
        assertEquals(150.0, invoice(slip.barcode!!).data.nominalValue!!, 0.001)

        val sent = run<ResponseDefault>(OperationSlipEmail(RequestSlipEmail(slip.transaction))).data
        assertEquals("Boleto enviado para $EMAIL", sent.message)
        assertEquals(slip.transaction, body("carga/boletoEmail").get("ID").asString)
        // An unknown transaction id, "0", reaches onFailure with NOT_FOUND.
        assertEquals(WalletApiStandIn.NOT_FOUND, run<Any>(OperationSlipEmail(RequestSlipEmail("0"))).error!!.code)

        // The historic holds only the one slip generated in this test, so its total is 1 and the
        // pending amount equals that slip's 150.00.
        val historic = run<ResponseSlipHistoric>(OperationSlipHistoric()).data
        assertEquals(1, historic.total)
        assertEquals("150.00", historic.pending)
        assertEquals(listOf(slip.transaction), historic.slips.map { it.id })
        assertEquals(slip.barcode, historic.slips[0].barcode)
    }
}
