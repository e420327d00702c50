package dorronor.com.superdigitalotp.jobs

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import dorronor.com.superdigitalotp.callbacks.DorronorCallback
import dorronor.com.superdigitalotp.main.DorroNor
import dorronor.com.superdigitalotp.operations.OperationAuth
import dorronor.com.superdigitalotp.operations.OperationLogin
import dorronor.com.superdigitalotp.operations.OperationRequestAuthCode
import dorronor.com.superdigitalotp.operations.OperationValidateAuthCode
import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.responses.ResponseAuthCode
import dorronor.com.superdigitalotp.operations.responses.ResponseLogin
import dorronor.com.superdigitalotp.repository.api.ConfigRetrofit
import dorronor.com.superdigitalotp.repository.models.Error
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.utils.Util
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.WalletApiStandIn

/**
 * Runs jobs the way an app does: in a FragmentActivity, through DorroNor.Builder, against the
 * stand-in API server, with a fresh Room database per test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class JobTest {

    companion object {
        const val CPF = "52998224725"
        const val PASSWORD = "135790"
        const val EMAIL = "ana.souza@example.com"
        const val PHONE = "11987654321"
        const val BALANCE = 1000.0
        const val APP_KEY = "app-key-of-the-tests"
    }

    /** What the callback received: each success, the failure, and how often it was called. */
    class Outcome<T> {
        val results = mutableListOf<T>()
        var error: Error? = null
        var calls = 0
        val data: T get() = results.last()
    }

    lateinit var server: WalletApiStandIn
    lateinit var activity: FragmentActivity
    private val urlBase = DorroNor.URL_BASE
    private val urlCampaign = ConfigRetrofit.URL_CAMPAIGN

    @Before
    fun startWorld() {
        server = WalletApiStandIn().start()
        server.addAccount(CPF, PASSWORD, "Ana Souza", EMAIL, PHONE, BALANCE)
        DorroNor.URL_BASE = Util.encodeString(server.url)
        ConfigRetrofit.URL_CAMPAIGN = server.url
        DorroNor.tokenOTP = ""
        DorroNor.deviceId = ""
        AppDatabase.instance = null
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        DorroNor.initialize(activity, APP_KEY, false, true, null)
        waitFor { DorroNor.deviceId.isNotEmpty() }
    }

    @After
    fun stopWorld() {
        server.shutdown()
        DorroNor.URL_BASE = urlBase
        ConfigRetrofit.URL_CAMPAIGN = urlCampaign
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    /**
     * Enqueues [operation] as an app does and waits until the callback was called [times] times;
     * [peek] sees each success while the callback runs.
     */
    fun <T> run(operation: OperationDorroNor, times: Int = 1, peek: (T) -> Unit = {}): Outcome<T> {
        val outcome = Outcome<T>()
        DorroNor.Builder(activity).operation(operation).enqueue(object : DorronorCallback<T> {
            override fun onSuccess(response: T) {
                peek(response)
                outcome.results.add(response)
                outcome.calls++
            }

            override fun onFailure(error: Error) {
                outcome.error = error
                outcome.calls++
            }
        })
        waitFor { outcome.calls >= times }
        return outcome
    }

    /** Runs the main looper (Handler posts, LiveData, Retrofit callbacks) until [done], [millis] at most. */
    fun waitFor(millis: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Signs in the stand-in's customer; the SDK keeps the access token it answers. */
    fun login(remember: Boolean = true): Outcome<ResponseLogin> =
        run(OperationLogin(CPF, PASSWORD, remember))

    /** The in-app token activation: phone and e-mail codes, then finalize, which saves the seed. */
    fun authenticate(): Outcome<Any> {
        val stamps = listOf(DorroNor.AuthType.SMS to PHONE, DorroNor.AuthType.EMAIL to EMAIL).map { (by, value) ->
            run<Any>(OperationRequestAuthCode(DorroNor.SubjectAuthenticate.TOKEN_GENERATE_INSTALL.code, by, value, true, CPF))
            run<ResponseAuthCode>(OperationValidateAuthCode(by, value, server.codeSentTo(value)!!, true)).data.stamp
        }
        return run(OperationAuth(stamps[0], stamps[1], PASSWORD))
    }
}
