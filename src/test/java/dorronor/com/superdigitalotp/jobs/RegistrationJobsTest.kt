/*
 * Tests sign-up. OperationRegisterStep validates one field per call and saves the collected data
 * as JSON in Room row 1. A call with get reads the data back, and a call with clean deletes it.
 * OperationRegister then sends the saved data in three stages, PRE_REGISTER, REGISTER and
 * FINALIZE_REGISTER, so fillForm must run before them. The first two stages also carry the device
 * id that JobTest waits for at startup. Other tests cover the lookups a sign-up screen uses:
 * availability of CPF, e-mail and phone, plans, terms, states, countries, address by CEP, campaign
 * origin, and the frontdoor and tutorial counters.
 */
package dorronor.com.superdigitalotp.jobs

import android.os.Parcel
import com.google.gson.JsonParser
import dorronor.com.superdigitalotp.operations.OperationAddressByCep
import dorronor.com.superdigitalotp.operations.OperationCheckCpfStatus
import dorronor.com.superdigitalotp.operations.OperationCheckEmailStatus
import dorronor.com.superdigitalotp.operations.OperationCheckPhoneStatus
import dorronor.com.superdigitalotp.operations.OperationCountry
import dorronor.com.superdigitalotp.operations.OperationFrontdoor
import dorronor.com.superdigitalotp.operations.OperationOrignCampaign
import dorronor.com.superdigitalotp.operations.OperationPlan
import dorronor.com.superdigitalotp.operations.OperationRegister
import dorronor.com.superdigitalotp.operations.OperationRegisterStep
import dorronor.com.superdigitalotp.operations.OperationState
import dorronor.com.superdigitalotp.operations.OperationTerm
import dorronor.com.superdigitalotp.operations.OperationTutorial
import dorronor.com.superdigitalotp.operations.requests.RequestOrignCampaign
import dorronor.com.superdigitalotp.operations.responses.ResponseAddressByCep
import dorronor.com.superdigitalotp.operations.responses.ResponseCountryResult
import dorronor.com.superdigitalotp.operations.responses.ResponseDefault
import dorronor.com.superdigitalotp.operations.responses.ResponseFrontdoor
import dorronor.com.superdigitalotp.operations.responses.ResponsePlanNoAuthenticated
import dorronor.com.superdigitalotp.operations.responses.ResponseRegisterSteps
import dorronor.com.superdigitalotp.operations.responses.ResponseRegisterSteps.Address
import dorronor.com.superdigitalotp.operations.responses.ResponseRegisterSteps.Phone
import dorronor.com.superdigitalotp.operations.responses.ResponseStateResult
import dorronor.com.superdigitalotp.operations.responses.ResponseTerm
import dorronor.com.superdigitalotp.operations.responses.ResponseTutorial
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.utils.DorronorErrorCode
import dorronor.com.superdigitalotp.utils.PhoneType
import dorronor.com.superdigitalotp.utils.RegisterStep
import dorronor.com.superdigitalotp.main.DorroNor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class RegistrationJobsTest : JobTest() {

    /**
     * Formatted with dots and a dash; the finalize check compares digits only.
     */
    private val newCpf = "111.444.777-35"
    private val newEmail = "bruno.lima@example.com"

    /**
     * Room row 1 holds the saved sign-up data, and is null before any step succeeds or after
     * clean.
     */
    private fun savedSteps() = AppDatabase.getDatabase(activity).getRegisterDataDao().getById(1)
    private fun step(op: OperationRegisterStep) = run<ResponseDefault>(op)
    private fun body(path: String) = JsonParser.parseString(server.lastRequest(path)!!.body).asJsonObject

    /** The sign-up form filled field by field as an app does, for [cpf]; each step is validated and saved. */
    private fun fillForm(cpf: String = newCpf, email: String = newEmail) {
        // Each operation sets a single named field and leaves the rest at their defaults; every
        // call must answer Success, so a rejected value stops the form at its assert.
        listOf(
            OperationRegisterStep(birthdate = "15/08/1990"), OperationRegisterStep(cpf = cpf),
            OperationRegisterStep(email = email), OperationRegisterStep(phoneNumber = Phone(21, PhoneType.celular, 912345678)),
            OperationRegisterStep(termsOfUseFlag = true), OperationRegisterStep(newsletterFlag = false),
            OperationRegisterStep(password = "246810"), OperationRegisterStep(cardPassword = "4321"),
            OperationRegisterStep(address = listOf(Address(cep = "01310100", address = "Paulista", number = "1000", city = "São Paulo"))),
            OperationRegisterStep(planId = 2), OperationRegisterStep(docType = ResponseRegisterSteps.DocType.CNH),
            OperationRegisterStep(name = "Bruno Lima")
        ).forEach { op -> assertEquals("Success", step(op).data.message) }
    }

    @Test
    fun registerStepSavesEachFieldGetReturnsThemAndCleanClears() {
        fillForm()
        // get = true returns every field saved so far as one ResponseRegisterSteps.
        val steps = run<ResponseRegisterSteps>(OperationRegisterStep(get = true)).data
        assertEquals(listOf("15/08/1990", newCpf, newEmail, "246810", "4321", "Bruno Lima"),
            listOf(steps.birthdate, steps.cpf, steps.email, steps.password, steps.cardPassword, steps.name))
        assertEquals(listOf(true, false, 2L, ResponseRegisterSteps.DocType.CNH),
            listOf(steps.termsOfUseFlag, steps.newsletterFlag, steps.planId, steps.docType))
        assertEquals(21 to 912345678, steps.phoneNumber!![0].let { it.ddd to it.phoneNumber })
        assertEquals("Paulista", steps.address!![0].address)
        assertEquals(3, steps.currentStep)
        // The saved JSON uses the server's field names, for example Nome for the name.
        assertTrue(savedSteps()!!.registerData!!.contains("\"Nome\":\"Bruno Lima\""))

        // clean answers "SUCCESS" in capitals, unlike the steps' "Success".
        assertEquals("SUCCESS", run<ResponseDefault>(OperationRegisterStep(clean = true)).data.message)
        assertNull(savedSteps())
        // After clean, get still succeeds, but its fields come back empty.
        assertNull(run<ResponseRegisterSteps>(OperationRegisterStep(get = true)).data.cpf)
    }

    @Test
    fun registerStepWithABadFieldReportsItsErrorAndSavesNothing() {
        // Each bad value is paired with the code it must yield: 31/02 is no real date, 01/01/2020
        // is rejected as well, the CPF has a wrong final check digit, the e-mail lacks an @, the
        // phone has five digits, terms are not accepted, the password has three digits, the card
        // password two, the plan is 0 and the name is empty.
        listOf(
            OperationRegisterStep(birthdate = "31/02/1990") to DorronorErrorCode.BIRTHDATE_INVALID,
            OperationRegisterStep(birthdate = "01/01/2020") to DorronorErrorCode.BIRTHDATE_INVALID,
            OperationRegisterStep(cpf = "111.444.777-36") to DorronorErrorCode.CPF_INVALID,
            OperationRegisterStep(email = "bruno.example.com") to DorronorErrorCode.EMAIL_INVALID,
            OperationRegisterStep(phoneNumber = Phone(21, PhoneType.celular, 12345)) to DorronorErrorCode.PHONE_INVALID,
            OperationRegisterStep(termsOfUseFlag = false) to DorronorErrorCode.TERMS,
            OperationRegisterStep(password = "123") to DorronorErrorCode.PASSWORD_LOGIN,
            OperationRegisterStep(cardPassword = "12") to DorronorErrorCode.CARDPASSWORD,
            OperationRegisterStep(planId = 0) to DorronorErrorCode.PLAN_ID,
            OperationRegisterStep(name = "") to DorronorErrorCode.EMPTY_DATA
        ).forEach { (op, code) ->
            val outcome = step(op)
            assertEquals(code.code, outcome.error!!.code)
            // The first message is the error code's own message text.
            assertEquals(code.message, outcome.error!!.messages[0])
            assertTrue(outcome.results.isEmpty())
        }
        // No failed step saved anything, so row 1 is still absent.
        assertNull(savedSteps())
    }

    @Test
    fun registerSendsTheSavedStepsWithTheDeviceIdAndOpensTheAccount() {
        fillForm()
        assertEquals("Success", run<ResponseDefault>(OperationRegister(RegisterStep.PRE_REGISTER)).data.message)
        // The pre-register body carries the saved e-mail and the device id generated when JobTest
        // initialized the SDK.
        assertEquals(listOf(newEmail, DorroNor.deviceId), body("cadastro/dadosiniciais").let { listOf(it["Email"].asString, it["DeviceID"].asString) })
        assertEquals("Success", run<ResponseDefault>(OperationRegister(RegisterStep.REGISTER)).data.message)
        val sent = body("cadastro/criarconta")
        assertEquals(DorroNor.deviceId, sent["DeviceID"].asString)
        // Modalidade carries the planId 2 chosen in the form.
        assertEquals(listOf(newCpf, "Bruno Lima", "2"), listOf("CPF", "Nome", "Modalidade").map { sent[it].asString })
        // The stand-in now holds the account: its CPF and e-mail are taken.
        assertEquals(409, run<ResponseDefault>(OperationCheckCpfStatus(newCpf)).error!!.code)
        assertEquals(409, run<ResponseDefault>(OperationCheckEmailStatus(newEmail)).error!!.code)
        assertEquals("Success", run<ResponseDefault>(OperationRegister(RegisterStep.FINALIZE_REGISTER)).data.message)
        // Only digits are compared, so the CPF may arrive formatted or bare.
        assertEquals("11144477735", body("cadastro/finalizar")["CPF"].asString.filter(Char::isDigit))
    }

    @Test
    fun registerWithACpfTheServerHoldsReachesOnFailure() {
        // Uses the CPF of the account JobTest created, with a fresh e-mail, so only the CPF
        // clashes.
        fillForm(cpf = CPF, email = "outra@example.com")
        // PRE_REGISTER already answers 409, and REGISTER fails with the server's message, with no
        // success delivered.
        assertEquals(409, run<Any>(OperationRegister(RegisterStep.PRE_REGISTER)).error!!.code)
        val outcome = run<ResponseDefault>(OperationRegister(RegisterStep.REGISTER))
        assertEquals(409, outcome.error!!.code)
        assertEquals("CPF já cadastrado", outcome.error!!.messages[0])
        assertTrue(outcome.results.isEmpty())
    }

    @Test
    fun checkCpfStatus() {
        // An available CPF gives a message, a taken one 409, and one with a wrong check digit 400.
        assertEquals("CPF disponível", run<ResponseDefault>(OperationCheckCpfStatus(newCpf)).data.message)
        assertEquals(409, run<ResponseDefault>(OperationCheckCpfStatus(CPF)).error!!.code)
        assertEquals(400, run<ResponseDefault>(OperationCheckCpfStatus("11144477736")).error!!.code)
    }

    @Test
    fun checkEmailStatus() {
        assertEquals("E-mail disponível", run<ResponseDefault>(OperationCheckEmailStatus(newEmail)).data.message)
        assertEquals(409, run<ResponseDefault>(OperationCheckEmailStatus(EMAIL)).error!!.code)
    }

    @Test
    fun checkPhoneStatus() {
        assertEquals("Celular disponível", run<ResponseDefault>(OperationCheckPhoneStatus("21912345678")).data.message)
        assertEquals(409, run<ResponseDefault>(OperationCheckPhoneStatus(PHONE)).error!!.code)
    }

    @Test
    fun plansWithoutAndWithASession() {
        // Without a session the plans are fetched by GET from plano/simplificado, and none is
        // flagged current.
        val open = run<List<ResponsePlanNoAuthenticated>>(OperationPlan()).data
        assertEquals(listOf("Essencial", "Plus", "Premium"), open.map { it.name })
        assertTrue(open.none { it.isCurrentPlan == true })
        assertEquals("GET", server.lastRequest("plano/simplificado")!!.method)
        login()
        // After login, with arguments 1 and true, exactly plan 1 is flagged as current.
        val mine = run<List<ResponsePlanNoAuthenticated>>(OperationPlan(1, true)).data
        assertEquals(listOf(1L), mine.filter { it.isCurrentPlan == true }.map { it.planId })
        // Through a parcel, a plan keeps its current-plan flag, and a missing description stays missing.
        mine[0].description = null
        // setDataPosition(0) rewinds the parcel; without it createFromParcel would start reading
        // after the written data.
        val parcel = Parcel.obtain().apply { mine[0].writeToParcel(this, 0); setDataPosition(0) }
        val copy = ResponsePlanNoAuthenticated.createFromParcel(parcel)
        assertEquals(listOf(1L, null, "Plano Essencial", true), listOf(copy.planId, copy.description, copy.title, copy.isCurrentPlan))
        assertEquals(mine[0].rates, copy.rates)
    }

    @Test
    fun termStatesAndCountries() {
        assertTrue(run<ResponseTerm>(OperationTerm()).data.term.startsWith("Termos de uso"))
        val states = run<List<ResponseStateResult.State>>(OperationState()).data
        // All 27 entries come back; the one with id 25 is SP.
        assertEquals(27, states.size)
        assertEquals("SP" to "São Paulo", states.first { it.id == 25L }.let { it.uf to it.state })
        val countries = run<List<ResponseCountryResult.Country>>(OperationCountry()).data
        assertEquals("Brasil", countries.first { it.Id == 31L }.name)
    }

    @Test
    fun addressByCep() {
        // The CEP is given with a hyphen and comes back as eight plain digits.
        val address = run<ResponseAddressByCep>(OperationAddressByCep("01310-100")).data
        assertEquals(listOf("Paulista", "Bela Vista", "São Paulo", "SP", "01310100"),
            listOf(address.publicPlace, address.neighborhood, address.city, address.stateInitial, address.cep))
        // An unknown CEP yields 410.
        assertEquals(410, run<ResponseAddressByCep>(OperationAddressByCep("99999999")).error!!.code)
    }

    @Test
    fun orignCampaignGoesToTheCampaignServer() {
        // The fifteen positional fields are mostly null; the third, campaign, is the one checked
        // below.
        val all = RequestOrignCampaign.All(null, null, "verao", null, 1L, "android", "cpc", null, null, null, "google",
            null, null, null, null)
        assertEquals("Success", run<ResponseDefault>(OperationOrignCampaign(RequestOrignCampaign(all))).data.message)
        // The request goes to URL_CAMPAIGN, which JobTest points at the same server, under path
        // jornada with the fields nested in all.
        assertEquals("verao", body("jornada")["all"].asJsonObject["campaign"].asString)
        assertEquals("verao", server.registration.campaigns.last().get("campaign").asString)
    }

    @Test
    fun frontdoorAndTutorialCountTimesShown() {
        // A plain call reads the counter, and a call with true increments it and returns the new
        // value: 0, 1, 2, then 2 again. The tutorial works the same way, and its count lands in
        // Room row 1.
        assertEquals(0, run<ResponseFrontdoor>(OperationFrontdoor()).data.timesShown)
        assertEquals(1, run<ResponseFrontdoor>(OperationFrontdoor(true)).data.timesShown)
        assertEquals(2, run<ResponseFrontdoor>(OperationFrontdoor(true)).data.timesShown)
        assertEquals(2, run<ResponseFrontdoor>(OperationFrontdoor()).data.timesShown)
        assertEquals(0, run<ResponseTutorial>(OperationTutorial()).data.timesShown)
        assertEquals(1, run<ResponseTutorial>(OperationTutorial(true)).data.timesShown)
        assertEquals(1, run<ResponseTutorial>(OperationTutorial()).data.timesShown)
        assertEquals(1, AppDatabase.getDatabase(activity).getTutorialDao().getById(1)!!.timesShown)
    }
}
