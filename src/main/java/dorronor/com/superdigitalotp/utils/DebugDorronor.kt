/*
 * Wraps Android logging so that info and error messages are written only while the shared enable
 * flag is true.
 */
package dorronor.com.superdigitalotp.utils

class DebugDorronor{

    companion object {
        /**
         * Starts true.
         */
        var enable = true
    }

    class Log {
        companion object {
            fun i(tag: String, message: String){
                if (enable) android.util.Log.i(tag, message)
            }

            fun e(tag: String, message: String){
                if (enable) android.util.Log.e(tag, message)
            }
        }

    }
}
