/*
 * Keeps the gap between the device clock and the server clock in static Const fields and turns the
 * corrected time into 30-second OTP steps. SyncTimeCallback feeds syncServerTime with the server's
 * epoch milliseconds. currentOtpTime needs that call to have run first unless SERVER_TIME_INTERVAL
 * is 0.
 */
package dorronor.com.superdigitalotp.otp

import java.util.Date
import java.util.GregorianCalendar

import dorronor.com.superdigitalotp.utils.Const

/**
 * Synchronizes the device clock with the server clock.
 *
 * The absolute difference between both clocks is stored in [Const.SERVER_TIME_INTERVAL]
 * and its direction in [Const.IS_SERVER_TIME_POSITIVE]; [currentOtpTime] applies it.
 */
class ServerTimeSync {

    companion object {

        fun syncServerTime(serverTime: Long) {

            val calCurrentDevice = GregorianCalendar
                .getInstance()
            val calServer = GregorianCalendar
                .getInstance()
            calServer.timeInMillis = serverTime

            // Example: device at 1,000,000 ms and server at 1,005,000 ms gives -5,000, stored as
            // 5,000, with IS_SERVER_TIME_POSITIVE true because the server is ahead.
            var interval = calCurrentDevice.timeInMillis -
                    calServer.timeInMillis
            if (interval < 0) {
                interval *= -1
            }
            Const.SERVER_TIME_INTERVAL = interval

            // Equal clocks also count as positive, which is harmless because the interval is then
            // 0.
            if (calCurrentDevice.before(calServer)) {
                Const.IS_SERVER_TIME_POSITIVE = true
            } else if (calCurrentDevice.after(calServer)) {
                Const.IS_SERVER_TIME_POSITIVE = false
            } else if (calCurrentDevice == calServer) {
                Const.IS_SERVER_TIME_POSITIVE = true
            }
        }

        /**
         * 30-second time step of the device clock corrected by the stored server offset.
         */
        val currentOtpTime: Long
            get() {
                val calCurrentDevice = GregorianCalendar
                    .getInstance()
                val interval = Const.SERVER_TIME_INTERVAL
                // A zero offset skips the correction entirely. A null interval falls through, so
                // both Const values must then be non-null or the !! throws.
                if (interval != null && interval == 0L) {
                    return calCurrentDevice.timeInMillis / 1000 / 30
                }
                val date: Date
                date = if (Const.IS_SERVER_TIME_POSITIVE!!) {
                    Date(
                        calCurrentDevice.timeInMillis +
                                Const.SERVER_TIME_INTERVAL!!
                    )
                } else {
                    Date(
                        calCurrentDevice.timeInMillis -
                                Const.SERVER_TIME_INTERVAL!!
                    )
                }
                calCurrentDevice.timeInMillis = date.time
                // Continuing the example: 1,000,000 + 5,000 ms is 1,005 s, and 1,005 / 30 gives
                // step 33.
                return (calCurrentDevice.timeInMillis / 1000 - 0) / 30
            }
    }
}
