/*
 * Each test queues a canned reply on an OkHttp MockWebServer, makes one ServerRepository call and
 * pumps the main looper until the view model reports it was notified. It then checks the recorded
 * request path and the success, data and error values. The base URLs are shared static settings,
 * so they point at the mock server before each test and are restored after it. Two tests skip the
 * network and call the Gson converter from ConfigRetrofit.initRetrofit and ReceiptDeserilializer
 * directly.
 */
package dorronor.com.superdigitalotp.repository

import android.os.Looper
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonParser
import dorronor.com.superdigitalotp.main.DorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestOrignCampaign
import dorronor.com.superdigitalotp.repository.api.ConfigRetrofit
import dorronor.com.superdigitalotp.repository.models.deserilializer.ReceiptDeserilializer
import dorronor.com.superdigitalotp.utils.DorronorErrorCode
import dorronor.com.superdigitalotp.utils.Util
import dorronor.com.superdigitalotp.viewmodels.DefaultViewModel
import dorronor.com.superdigitalotp.viewmodels.OrignCampaignViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel
import okhttp3.ResponseBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Real Retrofit calls from ServerRepository to a local stand-in, checked on the view model, and how replies are read. */
@RunWith(RobolectricTestRunner::class)
class ServerRepositoryTest {

    private val server = MockWebServer()
    /**
     * Kept so stop() can put the shared settings back; otherwise later tests in the same JVM would
     * call a port that is shut down.
     */
    private val urlBase = DorroNor.URL_BASE
    private val urlCampaign = ConfigRetrofit.URL_CAMPAIGN

    @Before
    fun start() {
        server.start()
        // URL_BASE gets the server address passed through Util.encodeString, while URL_CAMPAIGN
        // takes it as is.
        DorroNor.URL_BASE = Util.encodeString(server.url("/").toString())
        ConfigRetrofit.URL_CAMPAIGN = server.url("/").toString()
    }

    @After
    fun stop() {
        DorroNor.URL_BASE = urlBase
        ConfigRetrofit.URL_CAMPAIGN = urlCampaign
        server.shutdown()
    }

    /** Runs the main looper, where Retrofit delivers, until the view model is notified (max 10 s). */
    private fun <T> answered(model: SuperViewModel<T>): SuperViewModel<T> {
        val end = System.currentTimeMillis() + 10_000
        // Polls with a deadline: idle() runs the tasks posted to the main looper, and the short
        // sleep gives OkHttp's own thread time to finish the call.
        while (model.responseViewModel.notify.value != true && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Without this, a timeout would let the test carry on with an unanswered model instead of
        // failing here.
        assertEquals(true, model.responseViewModel.notify.value)
        return model
    }

    private fun hasDefaultCard(status: Int, body: String = ""): SuperViewModel<Boolean> {
        // MockWebServer answers queued replies in order, so one enqueue serves exactly the one
        // call that follows.
        server.enqueue(MockResponse().setResponseCode(status).setBody(body))
        val model = DefaultViewModel<Boolean>()
        ServerRepository().checkHasDefaultCard(model)
        return answered(model)
    }

    @Test
    fun successReachesTheData() {
        val model = hasDefaultCard(200, """{"success":true,"data":true}""")
        // takeRequest returns the request the server recorded, so the path shows which endpoint
        // the repository called.
        assertEquals("/cartao/possuicartaoprincipal", server.takeRequest().path)
        assertEquals(true, model.responseViewModel.success.value)
        assertEquals(true, model.responseViewModel.data.value)
        assertTrue(model.fromServer)
    }

    @Test
    fun unauthorizedBecomesSessionExpired() {
        // A 401 with an empty body comes back with both the code and the message of
        // SESSION_EXPIRED.
        val error = hasDefaultCard(401).responseViewModel.error.value!!
        assertEquals(DorronorErrorCode.SESSION_EXPIRED.code, error.code)
        assertEquals(listOf(DorronorErrorCode.SESSION_EXPIRED.message), error.messages)
    }

    @Test
    fun otherErrorStatusIsCarried() {
        val model = hasDefaultCard(500, """{"success":false}""")
        assertEquals(false, model.responseViewModel.success.value)
        // For a non-401 failure status, the error code is the HTTP status itself, here 500.
        assertEquals(500, model.responseViewModel.error.value!!.code)
    }

    @Test
    fun apiErrorIsPassedOn() {
        // HTTP 200 with success false: the code and messages come from the error object in the
        // body, not from the status.
        val model = hasDefaultCard(200, """{"success":false,"error":{"code":37,"messages":["CPF invalido"]}}""")
        assertEquals(false, model.responseViewModel.success.value)
        assertEquals(37, model.responseViewModel.error.value!!.code)
        assertEquals(listOf("CPF invalido"), model.responseViewModel.error.value!!.messages)
    }

    @Test
    fun connectionFailureReachesHandleFailure() {
        // With the server shut down, the connection fails before any reply arrives; the failure
        // path reports code 404.
        server.shutdown()
        val model = DefaultViewModel<Boolean>()
        ServerRepository().checkHasDefaultCard(model)
        answered(model)
        assertEquals(false, model.responseViewModel.success.value)
        assertEquals(404, model.responseViewModel.error.value!!.code)
    }

    @Test
    fun aGivenGsonReadsTheReplies() {
        // The String adapter upper-cases every string it reads, so "sim" decoding to "SIM" shows
        // the converter uses the Gson passed to initRetrofit.
        val upper = GsonBuilder().registerTypeAdapter(String::class.java, JsonDeserializer { json, _, _ -> json.asString.uppercase() }).create()
        val converter = ConfigRetrofit.initRetrofit(upper).responseBodyConverter<String>(String::class.java, arrayOf())
        assertEquals("SIM", converter.convert(ResponseBody.create(null, "\"sim\"")))
    }

    @Test
    fun aDocTedTransferReceiptIsReadAsOne() {
        // The TipoComprovante value selects the DocTed receipt class, and the test reaches the
        // recipient name from Dados.Receipt through dataLegacy.comprovante.
        val json = JsonParser.parseString("""{"TipoComprovante":"ComprovanteTransferenciaDocTed","Sucesso":true,
            "Dados":{"TipoComprovante":"ComprovanteTransferenciaDocTed","Receipt":{"Banco":"033","NomeDestinatario":"Bruno Lima","Tarifa":6}}}""")
        val receipt = ReceiptDeserilializer().deserialize(json, null, null) as ReceiptDeserilializer.ReceiptTransferDocTedMain
        assertEquals("Bruno Lima", receipt.dataLegacy!!.comprovante.nomeDestinatario)
    }

    @Test
    fun campaignRouteUsesItsSettingAndPublishesTheStatus() {
        // The reply is 503. The path /jornada is recorded on the server that URL_CAMPAIGN points
        // to, which shows this call uses the campaign base rather than URL_BASE.
        server.enqueue(MockResponse().setResponseCode(503))
        val model = OrignCampaignViewModel<Any>()
        model.request.value = RequestOrignCampaign(null)
        ServerRepository().sendOrignCampaign(model)
        answered(model)
        assertEquals("/jornada", server.takeRequest().path)
        assertEquals(503, model.responseViewModel.error.value!!.code)
    }
}
