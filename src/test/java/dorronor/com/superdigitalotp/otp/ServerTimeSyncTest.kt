/*
 * Checks that syncServerTime turns a server clock that is ahead or behind into a sign flag and an
 * offset in Const, and that currentOtpTime applies the offset to the 30-second OTP step. The Const
 * values are static, so resetOffset clears them after each test to keep the next one unaffected.
 */
package dorronor.com.superdigitalotp.otp

import dorronor.com.superdigitalotp.utils.Const
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServerTimeSyncTest {

    @After
    fun resetOffset() {
        Const.SERVER_TIME_INTERVAL = 0
        Const.IS_SERVER_TIME_POSITIVE = false
    }

    /**
     * The device's own step: whole seconds divided by 30.
     */
    private fun deviceStep() = System.currentTimeMillis() / 1000 / 30

    @Test
    fun serverAheadShiftsTheStepForward() {
        // 600 000 ms is 600 s, or 20 steps of 30 s. The tolerance of 1.0 allows for a step
        // boundary passing between the two time readings.
        ServerTimeSync.syncServerTime(System.currentTimeMillis() + 600_000)
        assertTrue(Const.IS_SERVER_TIME_POSITIVE!!)
        assertEquals(20.0, (ServerTimeSync.currentOtpTime - deviceStep()).toDouble(), 1.0)
    }

    @Test
    fun serverBehindShiftsTheStepBack() {
        ServerTimeSync.syncServerTime(System.currentTimeMillis() - 600_000)
        // A server 600 s behind clears the flag and moves the step back by 20.
        assertFalse(Const.IS_SERVER_TIME_POSITIVE!!)
        assertEquals(-20.0, (ServerTimeSync.currentOtpTime - deviceStep()).toDouble(), 1.0)
    }
}
