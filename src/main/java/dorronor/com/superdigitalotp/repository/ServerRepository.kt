package dorronor.com.superdigitalotp.repository

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import dorronor.com.superdigitalotp.main.DorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestAuth
import dorronor.com.superdigitalotp.operations.requests.RequestAuthAuthentication
import dorronor.com.superdigitalotp.operations.requests.RequestAuthCodeValidate
import dorronor.com.superdigitalotp.operations.requests.RequestAuthFinalize
import dorronor.com.superdigitalotp.operations.requests.RequestForgotPassword
import dorronor.com.superdigitalotp.operations.requests.RequestLogin
import dorronor.com.superdigitalotp.operations.requests.RequestPasswordUpdate
import dorronor.com.superdigitalotp.operations.responses.ResponseAuthCode
import dorronor.com.superdigitalotp.operations.responses.ResponseDefault
import dorronor.com.superdigitalotp.operations.responses.ResponseLogin
import dorronor.com.superdigitalotp.operations.responses.ResponseUserVerifiy
import dorronor.com.superdigitalotp.repository.api.ApiService
import dorronor.com.superdigitalotp.repository.api.ConfigRetrofit
import dorronor.com.superdigitalotp.repository.models.ResponseAny
import dorronor.com.superdigitalotp.repository.models.ResponseSeed
import dorronor.com.superdigitalotp.repository.models.ResponseSyncTime
import dorronor.com.superdigitalotp.repository.models.ResponseValidateDevice
import dorronor.com.superdigitalotp.utils.DebugDorronor
import dorronor.com.superdigitalotp.viewmodels.AuthViewModel
import dorronor.com.superdigitalotp.viewmodels.CheckCpfViewModel
import dorronor.com.superdigitalotp.viewmodels.LoginViewModel
import dorronor.com.superdigitalotp.viewmodels.PasswordForgotViewModel
import dorronor.com.superdigitalotp.viewmodels.PasswordUpdateViewModel
import dorronor.com.superdigitalotp.viewmodels.RequestAuthViewModel
import dorronor.com.superdigitalotp.viewmodels.RequestTimerServerViewModel
import dorronor.com.superdigitalotp.viewmodels.ValidateAuthCodeViewModel
import dorronor.com.superdigitalotp.viewmodels.ValidateDeviceViewModel

// Sends authentication, token, login and password requests to the server and passes the outcome on.
object ServerRepository {

    val logTag = "SERVER"

    /**
     * Requests an authentication code. The endpoint and body depend on viewModel.subject, as
     * below.
     */
    fun <T> sendRequestAuthCode(viewModel: RequestAuthViewModel<T>) {
        DebugDorronor.Log.i(
            logTag,
            "${DorroNor.URL_BASE}token/sendauthPreCadastro"
        )
        DebugDorronor.Log.i("TAG", "sendRequestAuthCode")

        // A service is created on every call. This object keeps nothing between requests except
        // logTag.
        val apiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        // The subject picks both endpoint and body. PRE_REGISTER, TOKEN_EMAIL and TOKEN_PHONE go
        // to the pre-register call without a CPF. Any other subject, including an unrecognised
        // one, goes to the token call and carries viewModel.CPF.
        val requestAuthCode = when (viewModel.subject) {
            DorroNor.SubjectAuthenticate.PRE_REGISTER.code,
            DorroNor.SubjectAuthenticate.TOKEN_EMAIL.code,
            DorroNor.SubjectAuthenticate.TOKEN_PHONE.code
            -> {
                apiService.requestAuthCodePreRegister(
                    RequestAuth(
                        viewModel.by,
                        viewModel.subject,
                        viewModel.value
                    )
                )
            }
            else -> {
                apiService.requestAuthCodeTokenAuthentication(
                    RequestAuthAuthentication(
                        viewModel.by,
                        viewModel.subject,
                        viewModel.value,
                        viewModel.CPF
                    )
                )
            }
        }

        // enqueue returns at once. Exactly one of the two callbacks runs later for this call.
        requestAuthCode.enqueue(object : Callback<ResponseAny<ResponseDefault>> {
            // Reached only when no usable HTTP response was obtained, such as a network error or a
            // body that could not be converted.
            override fun onFailure(
                call: Call<ResponseAny<ResponseDefault>>,
                throwable: Throwable
            ) {
                DebugDorronor.Log.e(logTag, "Error: ${throwable.message}")
                throwable.printStackTrace()

                handleFailure(throwable, viewModel)
            }

            // Retrofit calls onResponse for any HTTP reply, error status codes included, so
            // handleResponse also receives non-2xx responses. For those, response.body() is null
            // and the log shows body=null.
            override fun onResponse(
                call: Call<ResponseAny<ResponseDefault>>,
                response: Response<ResponseAny<ResponseDefault>>
            ) {
                DebugDorronor.Log.i(
                    logTag,
                    "response/ code:${response.code()}, body=${response.body()}"
                )

                handleResponse(response, viewModel)
            }

        })
    }

    fun <T> sendAuth(viewModel: AuthViewModel<T>) {
        DebugDorronor.Log.i(
            logTag,
            "${DorroNor.URL_BASE}token/sendauth"
        )
        val apiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        // Phone and e-mail are sent as the hashes held by the view model, together with the
        // password and device id. The reply is typed as ResponseSeed.
        val auth = apiService.auth(
            RequestAuthFinalize(
                viewModel.phoneHash,
                viewModel.emailHash,
                viewModel.password,
                viewModel.getdeviceId()
            )
        )

        auth.enqueue(object : Callback<ResponseAny<ResponseSeed>> {
            override fun onFailure(
                call: Call<ResponseAny<ResponseSeed>>,
                throwable: Throwable
            ) {
                DebugDorronor.Log.e(logTag, "Error: ${throwable.message}")
                throwable.printStackTrace()

                handleFailure(throwable, viewModel)
            }

            override fun onResponse(
                call: Call<ResponseAny<ResponseSeed>>,
                response: Response<ResponseAny<ResponseSeed>>
            ) {
                DebugDorronor.Log.i(
                    logTag,
                    "code: ${response.code()}, body: ${response.body()}"
                )

                handleResponse(response, viewModel)
            }

        })
    }

    /**
     * Validates the code the user entered. Pre-register codes and all other subjects use different
     * endpoints.
     */
    fun <T> validateAuthCode(viewModel: ValidateAuthCodeViewModel<T>) {
        // Set by whichever branch below runs, so the log after the when names the endpoint
        // actually called.
        var endpoint = ""
        val apiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        // Only PRE_REGISTER uses the pre-register validation here. TOKEN_EMAIL and TOKEN_PHONE,
        // which request their code through the pre-register call in sendRequestAuthCode, are
        // validated through token/validateauth. Both branches send the same
        // RequestAuthCodeValidate body.
        val validateAuthCode = when (viewModel.subject) {
            DorroNor.SubjectAuthenticate.PRE_REGISTER.code
            -> {
                endpoint = "token/validateauthPreCadastro"
                apiService.validateCodePreRegister(
                    RequestAuthCodeValidate(
                        viewModel.by,
                        viewModel.subject,
                        viewModel.mvalue,
                        viewModel.code
                    )
                )
            }
            else -> {
                endpoint = "token/validateauth"
                apiService.validateCodeTokenAuthenticatio(
                    RequestAuthCodeValidate(
                        viewModel.by,
                        viewModel.subject,
                        viewModel.mvalue,
                        viewModel.code
                    )
                )
            }
        }

        DebugDorronor.Log.i(
            logTag,
            "${DorroNor.URL_BASE}${endpoint}"
        )
        validateAuthCode.enqueue(object : Callback<ResponseAny<ResponseAuthCode>> {
            override fun onFailure(
                call: Call<ResponseAny<ResponseAuthCode>>,
                throwable: Throwable
            ) {
                DebugDorronor.Log.e(logTag, "Error: ${throwable.message}")
                throwable.printStackTrace()

                handleFailure(throwable, viewModel)
            }

            override fun onResponse(
                call: Call<ResponseAny<ResponseAuthCode>>,
                response: Response<ResponseAny<ResponseAuthCode>>
            ) {
                DebugDorronor.Log.i(
                    logTag,
                    "code: ${response.code()}, body: ${response.body()}"
                )

                handleResponse(response, viewModel)
            }
        })
    }

    /**
     * Requisição de TimeServer
     */
    fun <T> requestServerTime(viewModel: RequestTimerServerViewModel<T>) {
        DebugDorronor.Log.i(
            logTag,
            "${DorroNor.URL_BASE}token/synctime"
        )
        val apiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        // The sync request takes no input from the view model. The view model only receives the
        // result.
        apiService.requesSynctime()
            .enqueue(object : Callback<ResponseAny<ResponseSyncTime>> {
                override fun onResponse(
                    call: Call<ResponseAny<ResponseSyncTime>>,
                    response: Response<ResponseAny<ResponseSyncTime>>
                ) {
                    DebugDorronor.Log.i(
                        logTag,
                        "code: ${response.code()}, body: ${response.body()}"
                    )

                    handleResponse(response, viewModel)
                }

                override fun onFailure(
                    call: Call<ResponseAny<ResponseSyncTime>>,
                    throwable: Throwable
                ) {
                    DebugDorronor.Log.e(logTag, "Error: ${throwable.message}")
                    throwable.printStackTrace()

                    handleFailure(throwable, viewModel)
                }

            })
    }

    /**
     * Requisita a validação de device do usuário
     */
    fun <T> validateDevice2(viewModel: ValidateDeviceViewModel<T>){
        DebugDorronor.Log.i(
            logTag,
            "${DorroNor.URL_BASE}token/validatedevice"
        )
        val apiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        // No body or parameter is sent. The view model is used only to receive the result or the
        // failure.
        apiService.validateDevice()
            .enqueue(object : Callback<ResponseAny<ResponseValidateDevice>> {
                override fun onResponse(
                    call: Call<ResponseAny<ResponseValidateDevice>>,
                    response: Response<ResponseAny<ResponseValidateDevice>>
                ) {
                    DebugDorronor.Log.i(
                        logTag,
                        "code: ${response.code()}, body: ${response.body()}"
                    )

                    handleResponse(response, viewModel)
                }

                override fun onFailure(
                    call: Call<ResponseAny<ResponseValidateDevice>>,
                    throwable: Throwable
                ) {
                    DebugDorronor.Log.e(logTag, "Error: ${throwable.message}")
                    throwable.printStackTrace()

                    handleFailure(throwable, viewModel)
                }

            })
    }

    fun <T> checkCpf(viewModel: CheckCpfViewModel<T>) {
        // The path is logged with the {cpf} placeholder, so the CPF value itself does not appear
        // in this line of the log.
        DebugDorronor.Log.i(
            logTag,
            "${DorroNor.URL_BASE}cadastro/{cpf}/obterstatuscadastro"
        )
        val apiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        // The !! throws NullPointerException on the calling thread before any request is made, so
        // a null cpf never reaches either callback.
        val checkCpf = apiService.checkCpf(viewModel.cpf!!)
        checkCpf.enqueue(object : Callback<ResponseAny<ResponseUserVerifiy>> {
            override fun onResponse(
                call: Call<ResponseAny<ResponseUserVerifiy>>,
                response: Response<ResponseAny<ResponseUserVerifiy>>
            ) {
                DebugDorronor.Log.i(
                    logTag,
                    "code: ${response.code()}, body: ${response.body()}"
                )
                // Marks the result as coming from the server before it is handed on. A failure
                // leaves fromLocal as it was.
                viewModel.fromLocal = false
                handleResponse(response, viewModel)
            }

            override fun onFailure(
                call: Call<ResponseAny<ResponseUserVerifiy>>,
                throwable: Throwable
            ) {
                DebugDorronor.Log.e(logTag, "Error: ${throwable.message}")
                throwable.printStackTrace()

                handleFailure(throwable, viewModel)
            }

        })
    }

    /**
     * Login do usuário
     */
    fun <T> login(viewModel: LoginViewModel<T>) {
        DebugDorronor.Log.i(
            logTag,
            "${DorroNor.URL_BASE}autenticacao"
        )
        val apiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        // A null password is sent as an empty string instead of stopping the request.
        val login = apiService.login(
            RequestLogin(
                viewModel.cpf,
                viewModel.password ?: "",
                viewModel.saveUserData
            )
        )

        login.enqueue(object : Callback<ResponseAny<ResponseLogin>> {
            override fun onFailure(
                call: Call<ResponseAny<ResponseLogin>>,
                throwable: Throwable
            ) {
                DebugDorronor.Log.e(logTag, "Error: ${throwable.message}")
                throwable.printStackTrace()

                handleFailure(throwable, viewModel)
            }

            override fun onResponse(
                call: Call<ResponseAny<ResponseLogin>>,
                response: Response<ResponseAny<ResponseLogin>>
            ) {
                DebugDorronor.Log.i(
                    logTag,
                    "code: ${response.code()}, body: ${response.body()}"
                )

                handleResponse(response, viewModel)
            }

        })
    }

    /**
     * All four identifying fields go in one request body. The reply is typed only as
     * ResponseDefault.
     */
    fun <T> forgotPassword(viewModel: PasswordForgotViewModel<T>) {
        DebugDorronor.Log.i(
            logTag,
            "${DorroNor.URL_BASE}autenticacao/esqueci"
        )
        val apiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        val updatePassword = apiService.passwordForgot(
            RequestForgotPassword(
                viewModel.cpf,
                viewModel.email,
                viewModel.phone,
                viewModel.birthdate
            )
        )

        updatePassword.enqueue(object : Callback<ResponseAny<ResponseDefault>> {
            override fun onFailure(call: Call<ResponseAny<ResponseDefault>>, throwable: Throwable) {
                DebugDorronor.Log.e(logTag, "Error: ${throwable.message}")
                throwable.printStackTrace()

                handleFailure(throwable, viewModel)
            }

            override fun onResponse(
                call: Call<ResponseAny<ResponseDefault>>,
                response: Response<ResponseAny<ResponseDefault>>
            ) {
                DebugDorronor.Log.i(
                    logTag,
                    "code: ${response.code()}, body: ${response.body()}"
                )

                handleResponse(response, viewModel)
            }
        })
    }

    /**
     * Sends the temporary password with the new one. No CPF or device id is part of this request.
     */
    fun <T> updatePassword(viewModel: PasswordUpdateViewModel<T>) {
        DebugDorronor.Log.i(
            logTag,
            "${DorroNor.URL_BASE}"
        )
        val apiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        val updatePassword =
            apiService.passwordUpdate(
                RequestPasswordUpdate(
                    viewModel.temporaryPassword,
                    viewModel.newPassword
                )
            )

        updatePassword.enqueue(object : Callback<ResponseAny<ResponseDefault>> {
            override fun onFailure(call: Call<ResponseAny<ResponseDefault>>, throwable: Throwable) {
                DebugDorronor.Log.e(logTag, "Error: ${throwable.message}")
                throwable.printStackTrace()

                handleFailure(throwable, viewModel)
            }

            override fun onResponse(
                call: Call<ResponseAny<ResponseDefault>>,
                response: Response<ResponseAny<ResponseDefault>>
            ) {
                DebugDorronor.Log.i(
                    logTag,
                    "code: ${response.code()}, body: ${response.body()}"
                )

                handleResponse(response, viewModel)
            }
        })
    }
}
