/*
 * Tests DorroNor's session calls: start-up, access token, device id, auth codes, seed, OTP, login
 * and logout, passwords, and checks on user input. Each test drives a DorroNor method or an
 * Operation through the inherited `run`, `login` and `authenticate` helpers. It then checks some
 * of three things: the response, the request `server` recorded for a path, and the rows left in
 * the Room database. DorroNor's static fields (deviceId, accessToken, appKey, tokenOTP) carry over
 * between calls. So a test reads a value such as deviceId before it changes it, and compares
 * against that value afterwards.
 */
package dorronor.com.superdigitalotp.jobs

import android.content.Context
import android.net.ConnectivityManager
import dorronor.com.superdigitalotp.main.DorroNor
import dorronor.com.superdigitalotp.main.DorroNor.AuthType
import dorronor.com.superdigitalotp.main.DorroNor.SubjectAuthenticate
import dorronor.com.superdigitalotp.operations.*
import dorronor.com.superdigitalotp.operations.requests.RequestSavePassword
import dorronor.com.superdigitalotp.operations.responses.*
import dorronor.com.superdigitalotp.repository.models.ResponseToken
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.utils.Const
import dorronor.com.superdigitalotp.utils.DorronorErrorCode
import org.apache.commons.codec.binary.Base32
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import standin.WalletApiStandIn

class SessionJobsTest : JobTest() {

    /**
     * A getter rather than a stored value, so each use calls AppDatabase.getDatabase(activity)
     * again.
     */
    private val db get() = AppDatabase.getDatabase(activity)

    @Test
    fun initializeStoresTheKeySyncsTheTimeAndKeepsTheSavedDeviceId() {
        // These first checks expect an initialize with APP_KEY to have run before the test body:
        // the key is set, token/synctime was fetched with GET, and a time offset was stored.
        assertEquals(APP_KEY, DorroNor.appKey)
        assertEquals("GET", server.lastRequest("token/synctime")!!.method)
        assertNotNull(Const.SERVER_TIME_INTERVAL)
        // The offset is in milliseconds, so the device and server clocks must be less than a
        // minute apart.
        assertTrue(Const.SERVER_TIME_INTERVAL!! < 60_000)
        val id = DorroNor.deviceId
        assertEquals(id, db.getDeviceIdDao().getAll().deviceId)

        // Blanking deviceId and initializing again shows that initialize reloads the id from the
        // deviceid table rather than making a new one. waitFor is needed because the id comes back
        // asynchronously.
        DorroNor.deviceId = ""
        DorroNor.initialize(activity, "other-key", false, true, null)
        waitFor { DorroNor.deviceId.isNotEmpty() }
        assertEquals(id, DorroNor.deviceId)
        assertEquals("other-key", DorroNor.appKey)
    }

    @Test
    fun setAccessTokenStoresATokenAndValidatesTheDevice() {
        val before = DorroNor.accessToken
        // An empty token is ignored: accessToken keeps its earlier value.
        DorroNor.setAccessToken(activity, "", true)
        assertEquals(before, DorroNor.accessToken)
        authenticate()
        // The result of login() is not used: the token is read from DorroNor after the login has
        // stored it.
        val token = login().let { DorroNor.accessToken }
        DorroNor.setAccessToken(activity, token, true)
        waitFor { server.lastRequest("token/validatedevice") != null }
        val seen = server.lastRequest("token/validatedevice")!!
        // Device validation sends the token as a Bearer Authorization header and the device id as
        // SD-Id.
        assertEquals("Bearer $token", seen.headers["Authorization"])
        assertEquals(DorroNor.deviceId, seen.headers["SD-Id"])
        assertEquals(1, db.getSeedDao().getAll().size)

        // The account's seed moved to another phone: the server answers 300 and the seed here goes.
        server.session.seeds["another-phone"] = server.session.seeds.remove(DorroNor.deviceId)!!
        // This is the same call as before, now made after the seed has been re-keyed on the server
        // to another device id.
        DorroNor.setAccessToken(activity, token, true)
        // Deleting the seed happens asynchronously, so the test waits for the table to empty
        // before it asserts.
        waitFor { db.getSeedDao().getAll().isEmpty() }
        assertTrue(db.getSeedDao().getAll().isEmpty())
    }

    @Test
    fun getUserMasksThePhoneAndIsNullWithoutAUser() {
        // With no saved user row, getUser gives null rather than an empty user.
        assertNull(DorroNor.getUser(activity))
        login()
        val user = DorroNor.getUser(activity)!!
        assertEquals(CPF, user.cpf)
        assertEquals("Ana Souza", user.name)
        assertEquals(EMAIL, user.email)
        // The phone is masked: the first four and last four digits are kept and the middle is
        // replaced by ***.
        assertEquals("1198***4321", user.phone)
    }

    @Test
    fun clearSeedRemovesTheSavedSeed() {
        authenticate()
        assertEquals(1, db.getSeedDao().getAll().size)
        // clearSeed reports true once the seed row has been deleted.
        assertTrue(DorroNor.clearSeed(activity))
        assertTrue(db.getSeedDao().getAll().isEmpty())
    }

    @Test
    fun checkInternetConnectionFollowsTheActiveNetwork() {
        assertTrue(DorroNor.checkInternetConnection(activity))
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network info in the shadow, the connection check turns false.
        shadowOf(cm).setActiveNetworkInfo(null)
        assertFalse(DorroNor.checkInternetConnection(activity))
    }

    @Test
    fun deviceIdIsGeneratedAndSavedWhenNoneIsStored() {
        val old = DorroNor.deviceId
        // When a device id is already stored, OperationDeviceId returns it unchanged.
        assertEquals(old, run<ResponseDeviceId>(OperationDeviceId()).data.deviceId)
        // Deleting the row forces the next run to generate a new id. That id must also be written
        // to DorroNor.deviceId and to the table.
        db.getDeviceIdDao().deleteAll()

        val id = run<ResponseDeviceId>(OperationDeviceId()).data.deviceId

        assertNotEquals(old, id)
        assertEquals(id, DorroNor.deviceId)
        assertEquals(id, db.getDeviceIdDao().getAll().deviceId)
    }

    @Test
    fun requestAuthCodeSendsEachSubjectToItsRoute() {
        val install = SubjectAuthenticate.TOKEN_GENERATE_INSTALL.code
        assertNull(run<ResponseDefault>(OperationRequestAuthCode(install, AuthType.SMS, PHONE, true, CPF)).error)
        // For the install subject, an SMS request goes to token/sendauth with "by" set to "1".
        assertEquals("1", body("token/sendauth").get("by").asString)
        assertNull(run<ResponseDefault>(OperationRequestAuthCode(install, AuthType.EMAIL, EMAIL, true, CPF)).error)
        assertNotNull(server.codeSentTo(PHONE))
        assertNotNull(server.codeSentTo(EMAIL))

        val newPhone = "21912345678"
        // The PRE_REGISTER subject uses a separate route, token/sendauthPreCadastro, and sends the
        // target as "value".
        run<ResponseDefault>(OperationRequestAuthCode(SubjectAuthenticate.PRE_REGISTER.code, AuthType.SMS, newPhone))
        assertEquals(newPhone, body("token/sendauthPreCadastro").get("value").asString)
        assertNotNull(server.codeSentTo(newPhone))

        // Pre-registering an e-mail that already belongs to an account is refused with CONFLICT.
        val taken = run<ResponseDefault>(OperationRequestAuthCode(SubjectAuthenticate.PRE_REGISTER.code, AuthType.EMAIL, EMAIL))
        assertEquals(WalletApiStandIn.CONFLICT, taken.error!!.code)
    }

    @Test
    fun validateAuthCodeGivesAStampForTheRightCodeOnly() {
        run<ResponseDefault>(OperationRequestAuthCode(SubjectAuthenticate.PRE_REGISTER.code, AuthType.SMS, "21912345678"))
        val code = server.codeSentTo("21912345678")!!
        // The wrong code is chosen so it can never equal the real one: "111111" if the real code
        // is "000000", and "000000" otherwise.
        val wrong = run<ResponseAuthCode>(OperationValidateAuthCode(AuthType.SMS, "21912345678", if (code == "000000") "111111" else "000000"))
        assertEquals(WalletApiStandIn.WRONG_SECRET, wrong.error!!.code)

        val ok = run<ResponseAuthCode>(OperationValidateAuthCode(AuthType.SMS, "21912345678", code))
        // A correct code yields a 32-character stamp.
        assertEquals(32, ok.data.stamp.length)
        // The validation body sent for pre-registration carries subject "22".
        assertEquals("22", body("token/validateauthPreCadastro").get("subject").asString)
    }

    @Test
    fun authSavesTheIssuedSeed() {
        assertNull(authenticate().error)
        val issued = server.session.seeds[DorroNor.deviceId]!!
        val saved = db.getSeedDao().getAll().single()
        // The issued Base32 seed is decoded and each byte is written as two uppercase hex digits;
        // a byte of 10 becomes "0A". The saved hash is uppercased so the comparison ignores case.
        val hex = Base32().decode(issued.seed).joinToString("") { "%02X".format(it) }
        assertEquals(hex, saved.hash!!.uppercase())
        assertEquals(issued.series, saved.serial)
    }

    @Test
    fun tokenOtpIsSixDigitsAndKeptForTheNextCallsAndNeedsASeed() {
        // Without a stored seed, no OTP is made and the error is SEED_NOT_FOUND.
        val none = run<ResponseToken>(OperationTokenOTP())
        assertEquals(DorronorErrorCode.SEED_NOT_FOUND.code, none.error!!.code)

        authenticate()
        val token = run<ResponseToken>(OperationTokenOTP()).data
        // The token must be exactly six digits. It is also kept in DorroNor.tokenOTP, and its
        // serial is the series the server issued.
        assertTrue(Regex("\\d{6}").matches(token.token))
        assertEquals(token.token, DorroNor.tokenOTP)
        assertEquals(server.session.seeds[DorroNor.deviceId]!!.series, token.serial)
    }

    @Test
    fun loginKeepsTheTokenAndSavesTheUserWithTheHeaderData() {
        var seen: List<Any?>? = null
        // The lambda gets the response before `run` returns. It records the user's email, phone
        // and userSaved flag, taken from the response delivered on success.
        val login = run<ResponseLogin>(OperationLogin(CPF, PASSWORD, true)) { r -> seen = r.user!!.let { listOf(it.email, it.phone, it.userSaved) } }
        assertEquals(listOf(EMAIL, PHONE, true), seen)
        assertEquals(CPF, login.data.user!!.cpf)
        // The server's sessions map the new access token to the CPF that logged in.
        assertTrue(server.sessions[DorroNor.accessToken] == CPF)
        // The user is saved as row 1, with the plan name and account from the login response.
        val user = db.getUserDao().getById(1L)
        assertEquals(EMAIL, user.email)
        assertEquals(PHONE, user.phone)
        assertEquals("Essencial", user.planName)
        assertEquals(login.data.user!!.cc, user.acc)
        assertTrue(user.userSaved)
    }

    @Test
    fun wrongPasswordAtLoginReachesOnFailure() {
        // A wrong password comes back through onFailure with WRONG_SECRET, the server's message,
        // and no saved user.
        val wrong = run<ResponseLogin>(OperationLogin(CPF, "000000", true))
        assertEquals(WalletApiStandIn.WRONG_SECRET, wrong.error!!.code)
        assertEquals("CPF ou senha inválidos", wrong.error!!.messages.first())
        assertNull(DorroNor.getUser(activity))
    }

    @Test
    fun logoutEndsTheSession() {
        login()
        val token = DorroNor.accessToken
        assertNull(run<ResponseDefault>(OperationLogout()).error)
        // Logout is a DELETE on autenticacao, and it removes the token from the server's sessions.
        assertEquals("DELETE", server.lastRequest("autenticacao")!!.method)
        assertFalse(token in server.sessions)
    }

    @Test
    fun userDataGivesTheSavedUserMaskedAndKeepsRemember() {
        login(remember = true)
        // The flag passed to OperationUserData is written to userSaved: it was true after login
        // and is false after this call. The returned e-mail and phone are masked.
        val data = run<ResponseUserData>(OperationUserData(false)).data
        assertEquals(CPF, data.cpf)
        assertEquals("an***ouza@example.com", data.email)
        assertEquals("1198***4321", data.phone)
        assertFalse(db.getUserDao().getById(1L).userSaved)
    }

    @Test
    fun passwordForgotSendsATemporaryPasswordFromThisDevice() {
        // The fourth argument is a birth date written as year-month-day.
        val out = run<ResponseDefault>(OperationPasswordForgot(CPF, EMAIL, PHONE, "1990-01-01"))
        assertNull(out.error)
        // The device id goes in the SD-Id header.
        assertEquals(DorroNor.deviceId, server.lastRequest("autenticacao/esqueci")!!.headers["SD-Id"])
        // The temporary password is the code the server sent to the e-mail. Logging in with it
        // sets isTemporaryPassword.
        val temporary = server.codeSentTo(EMAIL)!!
        assertTrue(run<ResponseLogin>(OperationLogin(CPF, temporary)).data.isTemporaryPassword)

        // An e-mail that does not match the account is refused with WRONG_SECRET.
        val wrong = run<ResponseDefault>(OperationPasswordForgot(CPF, "x@example.com", PHONE, "1990-01-01"))
        assertEquals(WalletApiStandIn.WRONG_SECRET, wrong.error!!.code)
    }

    @Test
    fun passwordUpdateChangesTheLoginPassword() {
        login()
        // A wrong current password is refused first. The right one then changes the password, and
        // the new one is accepted at login.
        assertEquals(WalletApiStandIn.WRONG_SECRET, run<ResponseDefault>(OperationPasswordUpdate("000000", "246802")).error!!.code)
        assertNull(run<ResponseDefault>(OperationPasswordUpdate(PASSWORD, "246802")).error)
        assertNull(run<ResponseLogin>(OperationLogin(CPF, "246802")).error)
    }

    @Test
    fun savedPasswordIsReadBack() {
        // The password is stored in the pass table. getFirst and OperationGetPassword both read it
        // back.
        assertNull(run<ResponseDefault>(OperationSavePassword(RequestSavePassword("864209"))).error)
        assertEquals("864209", db.getPasswordDao().getFirst().password)
        assertEquals("864209", run<ResponseGetPassword>(OperationGetPassword()).data.pass)
    }

    @Test
    fun validateDataInputAuthNormalisesThePhoneAndChecksTheEmail() {
        login()
        // A nine-digit number is given the area code of the stored phone, so the result equals
        // PHONE.
        val phone = run<ResponsePhoneNumber>(OperationValidadeDataInputAuth(phone = "987654321")).data
        assertEquals(PHONE, phone.phoneNumber)
        assertEquals("Data is valid", run<ResponseDefault>(OperationValidadeDataInputAuth(email = EMAIL)).data.message)
        // An e-mail without '@' gives an error.
        assertNotNull(run<ResponseDefault>(OperationValidadeDataInputAuth(email = "no-at-sign")).error)
        // Without a stored phone there is no area code to put before a short number.
        db.getUserDao().run { insert(getById(1L).apply { this.phone = null }) }
        // Without a stored phone the result is the DDD_INVALID message, and no success result is
        // delivered.
        val noDdd = run<ResponsePhoneNumber>(OperationValidadeDataInputAuth(phone = "987654321"))
        assertEquals(DorronorErrorCode.DDD_INVALID.message, noDdd.error!!.messages[0])
        assertTrue(noDdd.results.isEmpty())
    }

    @Test
    fun userVerifyByCpfChecksLocallyThenGivesTheSignUpStatus() {
        // This CPF is rejected locally: no request reaches the status route for it.
        val bad = run<ResponseRegister>(OperationUserVerifyByCpf("52998224700"))
        assertNotNull(bad.error)
        assertNull(server.lastRequest("cadastro/52998224700/obterstatuscadastro"))

        val known = run<ResponseRegister>(OperationUserVerifyByCpf(CPF)).data
        assertEquals("Ana Souza", known.name)
        assertEquals(CPF, known.cpf)
        assertEquals(EMAIL, known.email)
        // A known CPF gives its sign-up data. The single phone's ddd and number, joined together,
        // equal PHONE.
        assertEquals(PHONE, known.phones!!.single().let { "${it.ddd}${it.phone}" })

        val unknown = run<ResponseRegister>(OperationUserVerifyByCpf("11144477735")).data
        // A CPF with no account gives staepCurreence 1 and no name.
        assertEquals(1L, unknown.staepCurreence)
        assertNull(unknown.name)
    }

    /**
     * Parses the JSON body of the last request to `path`. It throws if that path was never
     * requested.
     */
    private fun body(path: String) = com.google.gson.JsonParser.parseString(server.lastRequest(path)!!.body).asJsonObject
}
