/*
 * Checks TokenAppOTP.generateTOTP, six digits long, against known SHA-1 TOTP results, one per time
 * in seconds.
 */
package dorronor.com.superdigitalotp.security.otp

import org.junit.Assert.assertEquals
import org.junit.Test

class TokenAppOTPTest {

    // RFC 6238, appendix B: the SHA-1 key "12345678901234567890", cut to six digits
    private val key = "3132333435363738393031323334353637383930"

    @Test
    fun matchesTheRfc6238Sha1Vectors() {
        val vectors = mapOf(59L to "287082", 1111111109L to "081804", 1111111111L to "050471",
            1234567890L to "005924", 2000000000L to "279037", 20000000000L to "353130")
        for ((seconds, token) in vectors) {
            // Turns seconds into the 30-second step count as upper-case hex, for example 59 → 1 →
            // "1".
            val step = java.lang.Long.toHexString(seconds / 30).toUpperCase()
            assertEquals("at $seconds s", token, TokenAppOTP.generateTOTP(key, step, "6"))
        }
    }
}
