/*
 * Entry point of the library: its companion stores the app key, tokens and device details, and
 * each Builder dispatches one OperationDorroNor. initialize must run first. It records appKey and
 * the debug flag, dispatches a time-sync operation when authentication is on, and dispatches a
 * device-id operation in every case. setAccessToken stores a token and, unless told otherwise,
 * dispatches device validation. Every dispatch goes through OperationCallbacks with the Activity
 * that started it. The companion also reads the saved user from the Room database, clears stored
 * seeds and checks connectivity.
 */
package dorronor.com.superdigitalotp.main

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import androidx.annotation.Keep
import androidx.annotation.NonNull
import dorronor.com.superdigitalotp.callbacks.DorronorCallback
import dorronor.com.superdigitalotp.dispatch.OperationCallbacks
import dorronor.com.superdigitalotp.operations.OperationDeviceId
import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.internals.OperationSyncTimeServer
import dorronor.com.superdigitalotp.operations.internals.OperationValidateDevice
import dorronor.com.superdigitalotp.operations.responses.ResponseUserData
import dorronor.com.superdigitalotp.repository.DataValidator
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.utils.DebugDorronor

@Suppress("MemberVisibilityCanBePrivate")
class DorroNor(private val activity: Activity) {

    companion object {
        @Keep
        var URL_BASE = "aHR0cHM6Ly9hcGkuc3VwZXJkaWdpdGFsLmNvbS5icjo0NDQvYXBpLw=="

        /**
         * @exclude
         */
        @Keep
        var appKey: String = ""
            /**
             * Writable only inside this companion, and initialize is the only code here that sets
             * it.
             */
            private set

        /**
         * @exclude
         */
        var accessToken: String = ""
            /**
             * Changed only by setAccessToken, which ignores empty tokens.
             */
            private set

        /**
         * @exclude
         */
        var deviceId: String = ""

        /**
         * @exclude
         */
        var firebaseToken: String = ""

        /**
         * @exclude
         */
        var tokenOTP: String = ""

        /**
         * @exclude
         */
        var systemVersion: String = ""

        /**
         * @exclude
         */
        var version: String = ""

        /**
         * @exclude
         */
        var appsFlyerUID: String = ""

        /**
         * @param activity An activity to initialize and create the controller.
         * @param appKey The AppKey provided.
         * @param debug Enable debug mode
         */
        @Keep
        fun initialize(@NonNull activity: Activity,
                       @NonNull appKey: String,
                       debug: Boolean = false,
                       authentication: Boolean = true,
                       appsFlyerUid: String?) {
            // The app key and the debug flag are set before either dispatch below, so they are
            // already in place when those operations are handed off.
            this.appKey = appKey
            setAppsFlyerUid(appsFlyerUid)
            DebugDorronor.enable = debug
            // Time sync is skipped when authentication is false, while the device-id operation
            // below is dispatched in both cases. Neither dispatch passes a callback.
            if (authentication) {
                OperationCallbacks.dispatch<Any>(activity, OperationSyncTimeServer())
            }
            OperationCallbacks.dispatch<Any>(activity, OperationDeviceId())
        }

        /**
         * @param activity  Activity method call.
         * @param accessToken Token received when calling the authenticate method
         */
        @Keep
        fun setAccessToken(@NonNull activity: Activity, @NonNull accessToken: String, authentication: Boolean = true) {
            // An empty token is ignored, so the previous token stays and no validation is
            // dispatched.
            if (accessToken.isNotEmpty()) {
                this.accessToken = accessToken
                // OperationAuth calls this with authentication set to false, so a token it obtains
                // is stored without a validation dispatch.
                if(authentication) OperationCallbacks.dispatch<Any>(activity, OperationValidateDevice(), accessToken)
            }
        }

        private fun setAppsFlyerUid(appsFlyerUid: String?) {
            // Null or empty input leaves the earlier value in place.
            if (appsFlyerUid != null && appsFlyerUid.isNotEmpty()) {
                this.appsFlyerUID = appsFlyerUid
            }
        }

        /**
         * @param activity method call.
         * @return The stored user data, or null if no user is saved.
         */
        @Keep
        fun getUser(@NonNull activity: Activity): ResponseUserData? {
            val db = AppDatabase.getDatabase(activity)
            // Only the user row with id 1 is ever read here.
            val user = db.getUserDao().getById(1L)
            if (user != null) {
                // Fields are copied as stored, except the phone, which passes through
                // DataValidator.maskData with the "phone" type before it is returned.
                return ResponseUserData(
                    user.name,
                    user.cpf,
                    user.profileImage,
                    user.bank,
                    user.ag,
                    user.cc,
                    user.userSaved,
                    user.email,
                    DataValidator.maskData(user.phone, "phone"),
                    user.planId,
                    user.planName
                )
            }
            return null
        }

        /**
         * @exclude
         * @hide
         * @param activity method call.
         */
        @Keep
        fun clearSeed(activity: Activity): Boolean {
            // Any exception from opening the database or deleting rows is logged and turned into
            // false, so callers only see the Boolean.
            return try {
                val db = AppDatabase.getDatabase(activity)
                db.getSeedDao().deleteAll()
                true
            } catch (e : Exception) {
                DebugDorronor.Log.e("DorroNor", "Error: ${e.message}")
                false
            }
        }

        @Keep
        fun checkInternetConnection(activity: Activity): Boolean {
            // Starts false and becomes true only when an active network reports itself both
            // connected and available. No active network, or any exception, leaves it false.
            var result = false
            try {
                val cm = activity.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                cm.let {
                    it.activeNetworkInfo?.let { network ->
                        if (network.isConnected && network.isAvailable) {
                            result = true
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return result
        }

    }

    /**
     * Each Builder owns one DorroNor. operation() must be called before enqueue(), because
     * execute() dereferences the operation with !!.
     */
    class Builder(private val activity: Activity) {
        /**
         * Created along with the Builder, and both operation() and enqueue() act on this one
         * instance.
         */
        private val dorroNor = DorroNor(activity)

        fun operation(operationDorroNor: OperationDorroNor): Builder {
            // A second call replaces the earlier operation, so only the last one set is
            // dispatched.
            dorroNor.operation = operationDorroNor
            return this
        }

        /**
         * Calls execute at once and then returns the same DorroNor instance.
         */
        fun <T> enqueue(callback: DorronorCallback<T>): DorroNor {
            dorroNor.execute(callback)
            return dorroNor
        }
    }

    enum class AuthType(val code: Int, val label: String) {
        SMS(1, "SMS"),
        EMAIL(2, "EMAIL"),
        AUTENTICATE_EXCHANGE(3, "AUTENTICATE_EXCHANGE")
    }

    /**
     * The codes do not follow declaration order (1, 22, 20, 21, 4), so use code rather than
     * ordinal wherever a numeric value is needed.
     */
    enum class SubjectAuthenticate(val code: Int, val label: String) {
        TOKEN_GENERATE_INSTALL(1 ,"Token install process"),
        PRE_REGISTER(22,"Just register data owner"),
        TOKEN_PHONE(20 ,"update phone"),
        TOKEN_EMAIL(21,"update email"),
        AUTENTICATE_EXCHANGE(4 ,"Token exchange")
    }


    enum class TypeCheckAccount(val code: Int) {
        TYPE_EMAIL(1),
        TYPE_CPF(2),
        TYPE_CELULAR(3),
        TYPE_CONTA(4)
    }


    enum class TypeAccount(val code: Int) {
        CONTA_CORRENTE(1),
        CONTA_POUPANCA(2)
    }


    /**
     * Null until Builder.operation sets it.
     */
    private var operation: OperationDorroNor? = null

    private fun <T> execute(callback: DorronorCallback<T>) {
        // Passes the caller's callback along with the operation, whereas the companion's internal
        // dispatches pass none.
        OperationCallbacks.dispatch(activity, operation!!, callback)
    }
}
