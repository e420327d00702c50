/*
 * Tests transfers, favourites, transfer conditions, bank lists, deposit links and the account's
 * own data against `server`. ready() logs in, activates the token through authenticate, and adds a
 * second customer, CPF2, with a balance of 0.0. toWallet and toOtherBank wrap the two transfer
 * operations with fixed recipient data, so a test varies only the value, the favourite flag and
 * the PIN. Results are checked in the receipt, in the balances `server` reports, in the headers it
 * recorded, and in the Room favourite and bank tables.
 */
package dorronor.com.superdigitalotp.jobs

import dorronor.com.superdigitalotp.main.DorroNor
import dorronor.com.superdigitalotp.operations.OperationAccountInteropData
import dorronor.com.superdigitalotp.operations.OperationBankDepositLink
import dorronor.com.superdigitalotp.operations.OperationBankListToDeposit
import dorronor.com.superdigitalotp.operations.OperationCheckDorronorAccount
import dorronor.com.superdigitalotp.operations.OperationFavouritesAccountDorronor
import dorronor.com.superdigitalotp.operations.OperationFavouritesAccountOtherBanks
import dorronor.com.superdigitalotp.operations.OperationTransferConditions
import dorronor.com.superdigitalotp.operations.OperationTransferDorronor
import dorronor.com.superdigitalotp.operations.OperationTransferOtherBank
import dorronor.com.superdigitalotp.operations.OperationsAllBanks
import dorronor.com.superdigitalotp.operations.requests.TransferConditionsType
import dorronor.com.superdigitalotp.operations.responses.ResponseAccountInteropData
import dorronor.com.superdigitalotp.operations.responses.ResponseBank
import dorronor.com.superdigitalotp.operations.responses.ResponseBankLink
import dorronor.com.superdigitalotp.operations.responses.ResponseCheckAccount
import dorronor.com.superdigitalotp.operations.responses.ResponseFavouriteAccountDorronor
import dorronor.com.superdigitalotp.operations.responses.ResponseFavouriteAccountOtherBanks
import dorronor.com.superdigitalotp.operations.responses.ResponseOtherBanks
import dorronor.com.superdigitalotp.operations.responses.ResponseTransferConditions
import dorronor.com.superdigitalotp.operations.responses.ResponseTransferReceipt
import dorronor.com.superdigitalotp.otp.ServerTimeSync
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.security.otp.TokenAppOTP
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import standin.WalletApiStandIn

class TransferJobsTest : JobTest() {

    companion object {
        /**
         * The recipient of wallet transfers. Its formatted form, 111.444.777-35, is also the
         * document used in the other-bank transfer.
         */
        const val CPF2 = "11144477735"
    }

    private val db get() = AppDatabase.getDatabase(activity)

    /** Signed in, token activated, and a second wallet customer to pay. */
    private fun ready() {
        login()
        authenticate()
        // The recipient starts at 0.0, so its balance afterwards is exactly what it received.
        server.addAccount(CPF2, "246800", "Bia Lima", "bia@example.com", "11912345678", 0.0)
    }

    /**
     * The PIN defaults to the login PASSWORD. Passing another value makes the transfer fail.
     */
    private fun toWallet(value: Double, favourite: Boolean, pin: String = PASSWORD) = run<ResponseTransferReceipt>(
        OperationTransferDorronor(DorroNor.TypeCheckAccount.TYPE_CPF, CPF2, "Aluguel", value, favourite, "Bia", pin))

    private fun toOtherBank(value: Double, favourite: Boolean) = run<ResponseTransferReceipt>(
        OperationTransferOtherBank("Caio Reis", "111.444.777-35", "341", "0042", "12345", "6",
            DorroNor.TypeAccount.CONTA_CORRENTE, value, favourite, "11955554444", PASSWORD))

    @Test
    fun transferConditionsGiveTheBalanceAndThePlansFee() {
        login()
        val c = run<ResponseTransferConditions>(OperationTransferConditions(TransferConditionsType.OTHER_BANKS)).data
        // Both values are doubles, compared within 0.001. The fee must be the one of the first
        // plan.
        assertEquals(BALANCE, c.currencyBalance, 0.001)
        assertEquals(WalletApiStandIn.PLANS[0].transferFee, c.trafic, 0.001)
    }

    @Test
    fun checkDorronorAccountNamesTheRecipient() {
        ready()
        val found = run<ResponseCheckAccount>(OperationCheckDorronorAccount(DorroNor.TypeCheckAccount.TYPE_EMAIL, "bia@example.com")).data
        assertEquals("Bia Lima", found.name)
        // An unknown CPF is answered with NOT_FOUND.
        val unknown = run<ResponseCheckAccount>(OperationCheckDorronorAccount(DorroNor.TypeCheckAccount.TYPE_CPF, "39053344705"))
        assertEquals(WalletApiStandIn.NOT_FOUND, unknown.error!!.code)
    }

    @Test
    fun transferDorronorCarriesTheAmountAndSavesTheFavouriteOnlyWhenAsked() {
        ready()
        val plain = toWallet(150.0, false).data
        // The receipt value is text with two decimals, so 150.0 becomes "150.00".
        assertEquals("150.00", plain.value)
        assertEquals("Bia Lima", plain.receiver)
        // With favourite false, nothing is saved.
        assertTrue(db.getFavouriteSuperDao().getAll().isEmpty())
        toWallet(50.0, true)
        // A total of 150 + 50 has moved: the payer ends at 800 and CPF2, which started at 0.0,
        // ends at 200.
        assertEquals(800.0, server.balanceOf(CPF)!!, 0.001)
        assertEquals(200.0, server.balanceOf(CPF2)!!, 0.001)
        val saved = run<ResponseFavouriteAccountDorronor>(OperationFavouritesAccountDorronor()).data.favouriteList!!
        // Only the second transfer, made with favourite true, appears in the list.
        assertEquals(listOf(CPF2 to "Bia"), saved.map { it.currentData to it.contact })
    }

    @Test
    fun transferOtherBankSavesANewFavouriteOnce() {
        ready()
        val receipt = toOtherBank(100.0, true).data
        assertEquals("100.00", receipt.value)
        // The total taken from the origin is the value plus the plan fee, formatted by money().
        assertEquals(money(100.0 + WalletApiStandIn.PLANS[0].transferFee), receipt.valueTotalCurrencyOrigin)
        toOtherBank(20.0, true)
        // Each of the two transfers is charged the fee: 100 + 20 = 120, plus two fees.
        assertEquals(BALANCE - 120.0 - 2 * WalletApiStandIn.PLANS[0].transferFee, server.balanceOf(CPF)!!, 0.001)
        val saved = run<ResponseFavouriteAccountOtherBanks>(OperationFavouritesAccountOtherBanks()).data.favouriteList!!
        // The same recipient was sent to twice with favourite true, but it is stored only once.
        assertEquals(listOf("Caio Reis/341/0042/12345"), saved.map { "${it.recipient}/${it.bank}/${it.agency}/${it.account}" })
    }

    @Test
    fun aRefusedTransferReachesOnFailureAndSavesNothing() {
        ready()
        val wrongPin = toWallet(10.0, true, "000000")
        assertEquals(WalletApiStandIn.WRONG_SECRET, wrongPin.error!!.code)
        // One more than the whole balance is refused with NO_FUNDS.
        val tooMuch = toWallet(BALANCE + 1, true)
        assertEquals(WalletApiStandIn.NO_FUNDS, tooMuch.error!!.code)
        // Neither refusal delivers a result, saves a favourite or moves money.
        assertTrue(wrongPin.results.isEmpty() && tooMuch.results.isEmpty())
        assertTrue(db.getFavouriteSuperDao().getAll().isEmpty())
        assertEquals(BALANCE, server.balanceOf(CPF)!!, 0.001)
    }

    @Test
    fun theTransferCarriesTheGeneratorsTokenForTheSavedSeed() {
        ready()
        toWallet(5.0, false)
        // The OTP is sent in the SD-SuperToken header.
        val sent = server.lastRequest("transferencia")!!.headers["SD-SuperToken"]
        val hash = db.getSeedDao().getAll().last().hash!!
        val now = ServerTimeSync.currentOtpTime
        // Tokens are computed for the current step and the one before it, in case the step changed
        // between the request and this check. The step is written as uppercase hex, so step 100
        // becomes "64".
        val expected = listOf(now, now - 1).map { TokenAppOTP.generateTOTP(hash, java.lang.Long.toHexString(it).toUpperCase(), "6") }
        assertTrue("$sent not in $expected", sent in expected)
    }

    @Test
    fun allBanksComeFromRoomFirstThenFromTheServer() {
        login()
        // The 2 means two results are expected: first the Room copy, which is still empty, then
        // the server's list.
        val first = run<List<ResponseOtherBanks>>(OperationsAllBanks(), 2)
        assertTrue(first.results[0].isEmpty())
        // The server's list leaves out the bank's own code.
        val codes = WalletApiStandIn.BANKS.map { it.code } - WalletApiStandIn.OWN_BANK
        assertEquals(codes, first.data.map { it.code })
        // The server's answer is stored as raw JSON in others_banks row 1, with the code under
        // "Codigo".
        assertTrue(db.getOthersBanksDao().getById(1)!!.banks!!.contains("\"Codigo\":\"341\""))
        val again = run<List<ResponseOtherBanks>>(OperationsAllBanks(), 2)
        // On the second run the first result comes from Room, with the same codes.
        assertEquals(codes, again.results[0].map { it.code })
    }

    @Test
    fun bankListToDepositComesFromRoomFirstThenFromTheServer() {
        login()
        // An empty stored list gives no callback: only the server's list arrives.
        val first = run<List<ResponseBank>>(OperationBankListToDeposit())
        val shorts = WalletApiStandIn.BANKS.filter { it.code != WalletApiStandIn.OWN_BANK }.map { it.short }
        assertEquals(listOf(shorts), first.results.map { l -> l.map { it.acronym } })
        // The list is written to Room asynchronously, so the test waits for row 1 before running
        // again.
        waitFor { db.getBankListDao().getById(1) != null }
        val again = run<List<ResponseBank>>(OperationBankListToDeposit(), 2)
        // Now both the Room copy and the server's list arrive, and they are identical.
        assertEquals(listOf(shorts, shorts), again.results.map { l -> l.map { it.acronym } })
    }

    @Test
    fun bankDepositLinkNamesTheBankTheAccountAndTheValue() {
        login()
        val link = run<ResponseBankLink>(OperationBankDepositLink("ITAU", 75.5)).data.link!!
        // The link must carry the bank's address, the account number after conta=, and the value
        // with two decimals (75.5 becomes 75.50).
        assertTrue(link, link.startsWith("https://pagamentos.itau.example/") && "conta=100001-" in link && "valor=75.50" in link)
        // An unknown bank name gives NOT_FOUND.
        assertEquals(WalletApiStandIn.NOT_FOUND, run<ResponseBankLink>(OperationBankDepositLink("NENHUM", 1.0)).error!!.code)
    }

    @Test
    fun accountInteropDataIsMyOwnAccount() {
        login()
        val me = run<ResponseAccountInteropData>(OperationAccountInteropData()).data
        // The account number 100001 is the same one that appears in the deposit link.
        assertEquals(listOf(CPF, "Ana Souza", "100001"), listOf(me.cpf, me.name, me.cc))
    }

    /**
     * Locale.US makes the decimal separator '.', matching the receipt's format.
     */
    private fun money(x: Double) = String.format(java.util.Locale.US, "%.2f", x)
}
