/*
 * Builds the Retrofit instances used for network calls. initRetrofit makes the main client with
 * certificate pinning, 90-second timeouts and an interceptor that stamps device and session
 * headers from DorroNor on each request. initRetrofitCampaign makes a lighter client for
 * URL_CAMPAIGN. Both can pass their OkHttp builder through enableTls12OnPreLollipop, which changes
 * nothing outside API levels from Jelly Bean up to but not including Lollipop MR1.
 */
package dorronor.com.superdigitalotp.repository.api

import android.os.Build
import android.util.Log
import com.google.gson.Gson
import okhttp3.CertificatePinner
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.TlsVersion
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import dorronor.com.superdigitalotp.main.DorroNor
import dorronor.com.superdigitalotp.utils.Util
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext

object ConfigRetrofit {
    // Base URL of the campaign route (plain text, unlike DorroNor.URL_BASE); tests point it elsewhere.
    var URL_CAMPAIGN = "https://datahub.walletapp.example/api/"

    fun initRetrofit(gson: Gson? = null): Retrofit {
        // All three pins are for one host, and a connection passes if any one of them matches a
        // certificate in the server's chain. Hosts not listed here are not pinned.
        val certificatePinner = CertificatePinner.Builder()
            .add("api.walletapp.example", "sha256/AwTeK2CoR5J5MnqiX9HVRo/ccCbOiiqY5fhNlvyEbAk=")
            .add("api.walletapp.example", "sha256/yWulDX8E5Q0XG4+9jVDljmO2FvAVzIRhn2MppW4vyUM=")
            .add("api.walletapp.example", "sha256/WoiWRyIOVNa9ihaBciRSC7XHjliYS9VwUGOIud4PB18=")
            .build()

        val clientBuilder = OkHttpClient.Builder()
        clientBuilder.writeTimeout(90, TimeUnit.SECONDS)
        clientBuilder.connectTimeout(90, TimeUnit.SECONDS)
        clientBuilder.readTimeout(90, TimeUnit.SECONDS)
        clientBuilder.certificatePinner(certificatePinner)
        // This runs on every request and reads the DorroNor fields at send time, so token or
        // version changes apply without rebuilding the client. header() replaces any earlier value
        // with the same name.
        clientBuilder.addInterceptor { chain ->
            val originalRequest: Request = chain.request()
            val builder: Request.Builder = chain.request().newBuilder()
            builder.header("Content-Type", "application/json")
            builder.header("Accept", "application/json")
            builder.header("SD-Language", "pt_BR")
            builder.header("SD-Id", DorroNor.deviceId)
            builder.header("SD-Platform", "Mobile.Android")
            // Optional headers are sent only when their DorroNor value is non-empty, while
            // SD-Version falls back to 5.0.0 instead of being dropped.
            if (DorroNor.firebaseToken.isNotEmpty()) {
                builder.header("Firebase-Token", DorroNor.firebaseToken)
            }

            builder.header("SD-Version", if (DorroNor.version.isNotEmpty()) DorroNor.version else "5.0.0")
            if (DorroNor.systemVersion.isNotEmpty()) {
                builder.header("SD-SystemVersion", DorroNor.systemVersion)
            }

            if (DorroNor.tokenOTP.isNotEmpty()) {
                builder.header("SD-SuperToken", DorroNor.tokenOTP)
            }
            // These two headers are always sent, so an empty access token still produces the value
            // "Bearer ".
            builder.header("SD-AppsFlyerId", DorroNor.appsFlyerUID)
            builder.header("Authorization", "Bearer ${DorroNor.accessToken}")
            // This asks the server to close the connection after each response, so connections are
            // not reused.
            builder.header("Connection", "close")

            // The builder already copies the original URL and headers, and this line carries over
            // the method and body unchanged.
            builder.method(originalRequest.method(), originalRequest.body())
            chain.proceed(builder.build())
        }

        var clientFinal: OkHttpClient.Builder = clientBuilder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
            Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            clientFinal = enableTls12OnPreLollipop(clientBuilder)
        }

        val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(Util.decodeString(DorroNor.URL_BASE))
            .client(clientFinal.build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        // A given Gson goes ahead of the default converter, which would otherwise take every type.
        gson?.run {
            return retrofit.newBuilder().apply { converterFactories().add(0, GsonConverterFactory.create(gson)) }.build()
        }

        return retrofit
    }

    /**
     * On old devices, it wraps a TLSv1.2 context's socket factory in Tls12SocketFactory. It then
     * sets the connection specs in order: TLS 1.2 only, then COMPATIBLE_TLS, then CLEARTEXT. On
     * any exception it logs the error and returns the builder with whatever had been applied
     * before the failure.
     */
    private fun enableTls12OnPreLollipop(client: OkHttpClient.Builder): OkHttpClient.Builder {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
            Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                val sc = SSLContext.getInstance("TLSv1.2")
                // Null key managers, trust managers and random source make the context use the
                // platform defaults.
                sc.init(null, null, null)
                client.sslSocketFactory(Tls12SocketFactory(sc.socketFactory))

                val cs = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .tlsVersions(TlsVersion.TLS_1_2)
                    .build()

                val specs = ArrayList<ConnectionSpec>()
                specs.add(cs)
                specs.add(ConnectionSpec.COMPATIBLE_TLS)
                specs.add(ConnectionSpec.CLEARTEXT)

                client.connectionSpecs(specs)
            } catch (exc: Exception) {
                Log.e("OkHttpTLSCompat", "Error while setting TLS 1.2", exc)
            }
        }

        // The builder that was passed in is changed in place and returned.
        return client
    }

    /**
     * The campaign client has a 30-second connect timeout, no pinning and no header interceptor.
     * URL_CAMPAIGN is read on each call, so a changed value applies to the next instance built.
     */
    fun initRetrofitCampaign(): Retrofit {
        val builder = OkHttpClient.Builder()
        builder.writeTimeout(90, TimeUnit.SECONDS)
        builder.connectTimeout(30, TimeUnit.SECONDS)
        builder.readTimeout(90, TimeUnit.SECONDS)

        val clientFinal: OkHttpClient.Builder = enableTls12OnPreLollipop(builder)
        return Retrofit.Builder()
            .baseUrl(URL_CAMPAIGN)
            .addConverterFactory(GsonConverterFactory.create())
            .client(clientFinal.build())
            .build()
    }
}
