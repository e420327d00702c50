/*
 * Registers one account on a local API server and points the SDK at it. It then starts
 * ExampleActivity and pumps the main looper until the activity's chain ends or 60 seconds pass.
 */
package example

import android.os.Looper
import dorronor.com.superdigitalotp.main.DorroNor
import dorronor.com.superdigitalotp.utils.Util
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.WalletApiStandIn

/**
 * Runs the example app screen in Robolectric against the stand-in API server (README:
 * `mvn -B -q test -Dtest=ExampleRun -Dsurefire.failIfNoSpecifiedTests=false`).
 */
@RunWith(RobolectricTestRunner::class)
class ExampleRun {

    @Test
    fun run() {
        val server = WalletApiStandIn().start()
        server.addAccount(ExampleActivity.CPF, ExampleActivity.PASSWORD, "Ana Souza",
            ExampleActivity.EMAIL, ExampleActivity.PHONE, 1500.0)
        // Must be set before setup, because onCreate sends the first request.
        DorroNor.URL_BASE = Util.encodeString(server.url)
        ExampleActivity.inbox = server::codeSentTo

        Robolectric.buildActivity(ExampleActivity::class.java).setup()
        val end = System.currentTimeMillis() + 60_000
        while (!ExampleActivity.finished && System.currentTimeMillis() < end) {
            // Idling runs the posted SDK callbacks; without it the chain would not advance. The
            // short sleep keeps the loop from spinning.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        server.shutdown()
    }
}
