package dorronor.com.superdigitalotp.utils

import android.util.Base64
import java.nio.charset.Charset
import java.util.Calendar
import java.util.Date

class Util{

    companion object {
        fun getDaysAgo(daysAgo: Int): Date{
            val calendar = Calendar.getInstance()
            // A negative daysAgo moves the date forward; the time of day is kept.
            calendar.add(Calendar.DAY_OF_YEAR, -daysAgo)

            return calendar.time
        }

        /**
         * Decode String with Base64
         *
         * @param encode String to be decode
         * @return String decode base64, but if have error return a encode string
         */
        fun decodeString(encode: String): String{
            try {
                val data = Base64.decode(encode, Base64.DEFAULT)
                return String(data, Charsets.UTF_8)
            } catch (e: Exception) {
                // Malformed Base64 returns the input unchanged, so a caller cannot tell a failure
                // from success.
                return encode
            }

        }

        /**
         * Encode String with Base64
         *
         * @param encode String to be encoded
         * @return String encode base64
         */
        fun encodeString(encode: String): String{
            val data = encode.toByteArray(charset("UTF-8"))
            // DEFAULT wraps lines at 76 characters and ends with a newline.
            return Base64.encodeToString(data, Base64.DEFAULT)
        }

    }


}
