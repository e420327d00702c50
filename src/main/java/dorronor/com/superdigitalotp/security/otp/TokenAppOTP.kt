package dorronor.com.superdigitalotp.security.otp

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Time-based one-time password (RFC 6238) with HMAC-SHA1.
 */
object TokenAppOTP {

    /**
     * @param key the shared secret, in hex
     * @param time the time step, in hex (at most 8 bytes)
     * @param returnDigits how many digits the password has
     * @return the password, zero-padded to returnDigits
     */
    fun generateTOTP(key: String, time: String, returnDigits: String): String {
        val digits = returnDigits.toInt()
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(SecretKeySpec(hexToBytes(key), "RAW"))
        val hash = mac.doFinal(hexToBytes(time.padStart(16, '0')))

        // Dynamic truncation: the low nibble of the last byte picks four bytes, sign bit cleared
        val offset = hash[hash.size - 1].toInt() and 0xf
        val binary = ((hash[offset].toInt() and 0x7f) shl 24) or
                ((hash[offset + 1].toInt() and 0xff) shl 16) or
                ((hash[offset + 2].toInt() and 0xff) shl 8) or
                (hash[offset + 3].toInt() and 0xff)

        var modulus = 1L
        repeat(digits) { modulus *= 10 }
        return (binary % modulus).toString().padStart(digits, '0')
    }

    private fun hexToBytes(hex: String): ByteArray =
        ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
}
