package dorronor.com.superdigitalotp.repository

import android.app.Activity
import java.net.UnknownHostException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import dorronor.com.superdigitalotp.main.DorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestRatingApp
import dorronor.com.superdigitalotp.operations.responses.ResponseCardAuth
import dorronor.com.superdigitalotp.operations.responses.ResponseDefault
import dorronor.com.superdigitalotp.operations.responses.ResponseLogin
import dorronor.com.superdigitalotp.repository.api.ApiService
import dorronor.com.superdigitalotp.repository.api.ConfigRetrofit
import dorronor.com.superdigitalotp.repository.models.Error
import dorronor.com.superdigitalotp.repository.models.ResponseAny
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.repository.room.entities.UserEntitiy
import dorronor.com.superdigitalotp.utils.DebugDorronor.Log
import dorronor.com.superdigitalotp.utils.DorronorErrorCode
import dorronor.com.superdigitalotp.viewmodels.CardAuthViewModel
import dorronor.com.superdigitalotp.viewmodels.LoginViewModel
import dorronor.com.superdigitalotp.viewmodels.PhoneTokenRequestCodeViewModel
import dorronor.com.superdigitalotp.viewmodels.PhoneTokenVerifyCodeViewModel
import dorronor.com.superdigitalotp.viewmodels.PhoneTokenViewModel
import dorronor.com.superdigitalotp.viewmodels.PhoneVerifyViewModel
import dorronor.com.superdigitalotp.viewmodels.RatingViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

// This file shows part of the ServerRepository class: the calls that send rating, phone, card
// and token requests to the server, and the shared handling of their responses and failures.
// Members used here and declared elsewhere in the class:
// fun getLogTag(): String
class ServerRepository {

    private val logTag = "SERVER"

    fun <T> rateApp(model: SuperViewModel<T>) {
        Log.i(logTag, DorroNor.URL_BASE + "avaliacao/avaliar")
        val viewModel = model as RatingViewModel
        val apiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        // The request may be null and is passed to the call as it is.
        val request = viewModel.request.value as RequestRatingApp?

        val call = apiService.ratingApp(request)
        call.enqueue(object : Callback<ResponseAny<ResponseDefault>> {
            override fun onResponse(
                call: Call<ResponseAny<ResponseDefault>>,
                response: Response<ResponseAny<ResponseDefault>>
            ) {
                Log.i(getLogTag(), "code: ${response.code()}, body: ${response.body()}")
                // The cast is unchecked because of type erasure, so the model is assumed to expect
                // ResponseDefault data.
                handleResponse(response, model as SuperViewModel<ResponseDefault>)
            }

            // Called for network errors while making the call.
            override fun onFailure(call: Call<ResponseAny<ResponseDefault>>, throwable: Throwable) {
                Log.e(getLogTag(), "Error: ${throwable.message}")
                throwable.printStackTrace()
                handleFailure(throwable, model)
            }
        })
    }

    fun <T> verifyPhoneNumber(model: SuperViewModel<T>) {
        // The placeholder is logged literally. The phone number itself is not logged.
        Log.i(logTag, DorroNor.URL_BASE + "cadastro/{celular}/validar/3")
        val viewModel = (model as PhoneVerifyViewModel)
        val apiService: ApiService =
            ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        val phoneRequest = viewModel.phonenumber

        val call = apiService.updatePhoneTokenizationVerify(phoneRequest)
        call.enqueue(object : Callback<ResponseAny<ResponseDefault>> {
            override fun onResponse(
                call: Call<ResponseAny<ResponseDefault>>,
                response: Response<ResponseAny<ResponseDefault>>
            ) {
                Log.i(getLogTag(), "code: ${response.code()}, body: ${response.body()}")
                handleResponse(response, model as SuperViewModel<ResponseDefault>)
            }

            override fun onFailure(call: Call<ResponseAny<ResponseDefault>>, throwable: Throwable) {
                Log.e(getLogTag(), "Error: ${throwable.message}")
                throwable.printStackTrace()
                handleFailure(throwable, model)
            }
        })
    }

    fun <T> requestPhoneTokenCode(model: SuperViewModel<T>) {
        Log.i(logTag, DorroNor.URL_BASE + "seguranca/token/off/enviar")
        val viewModel = (model as PhoneTokenRequestCodeViewModel)
        val apiService: ApiService =
            ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        // The request must be set before this call. A null request throws here and nothing is
        // sent.
        val request = viewModel.request!!

        val call = apiService.requestTokenPhoneChangeTokenization(request)
        call.enqueue(object : Callback<ResponseAny<ResponseDefault>> {
            override fun onResponse(
                call: Call<ResponseAny<ResponseDefault>>,
                response: Response<ResponseAny<ResponseDefault>>
            ) {
                Log.i(getLogTag(), "code: ${response.code()}, body: ${response.body()}")
                handleResponse(response, model as SuperViewModel<ResponseDefault>)
            }

            override fun onFailure(call: Call<ResponseAny<ResponseDefault>>, throwable: Throwable) {
                Log.e(getLogTag(), "Error: ${throwable.message}")
                throwable.printStackTrace()
                handleFailure(throwable, model)
            }
        })
    }

    fun <T> verifyPhoneTokenCode(model: SuperViewModel<T>) {
        Log.i(logTag, DorroNor.URL_BASE + "seguranca/token/off/validar")
        val viewModel = (model as PhoneTokenVerifyCodeViewModel)
        val apiService: ApiService =
            ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        // The request must be set before this call. A null request throws here and nothing is
        // sent.
        val request = viewModel.request!!

        val call = apiService.verifyTokenPhoneChangeTokenization(request)
        call.enqueue(object : Callback<ResponseAny<ResponseDefault>> {
            override fun onResponse(
                call: Call<ResponseAny<ResponseDefault>>,
                response: Response<ResponseAny<ResponseDefault>>
            ) {
                Log.i(getLogTag(), "code: ${response.code()}, body: ${response.body()}")
                handleResponse(response, model as SuperViewModel<ResponseDefault>)
            }

            override fun onFailure(call: Call<ResponseAny<ResponseDefault>>, throwable: Throwable) {
                Log.e(getLogTag(), "Error: ${throwable.message}")
                throwable.printStackTrace()
                handleFailure(throwable, model)
            }
        })
    }

    fun <T> updatePhoneToken(model: PhoneTokenViewModel<T>, act: Activity) {
        Log.i(logTag, DorroNor.URL_BASE + "cadastro/AtualizarCelular/Tokenizacao")
        val apiService: ApiService =
            ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        // request.value must be set before this call. It is read again when the response arrives
        // to take the new phone.
        val call = apiService.updatePhoneTokenization(
            model.request.value!!
        )
        call.enqueue(object : Callback<ResponseAny<ResponseDefault>> {
            override fun onResponse(
                call: Call<ResponseAny<ResponseDefault>>,
                response: Response<ResponseAny<ResponseDefault>>
            ) {
                Log.i(getLogTag(), "code: ${response.code()}, body: ${response.body()}")
                // This runs for every response, even a failed one, before the response is checked.
                // If the row with id 1 exists, it is inserted again with the same id, keeping
                // every field except the phone, which comes from the request.
                val userDao = AppDatabase.getDatabase(act).userDao()
                val userValue = userDao.getById(1)
                userValue?.let {
                    userDao.insert(
                        UserEntitiy(
                            it.id,
                            it.name,
                            it.cpf,
                            it.profileImage,
                            it.bank,
                            it.ag,
                            it.cc,
                            it.userSaved,
                            it.email,
                            model.request.value!!.phone,
                            it.acc,
                            it.planId,
                            it.planName
                        )
                    )
                }
                handleResponse(response, model as SuperViewModel<ResponseDefault>)
            }

            override fun onFailure(call: Call<ResponseAny<ResponseDefault>>, throwable: Throwable) {
                Log.e(getLogTag(), "Error: ${throwable.message}")
                throwable.printStackTrace()
                handleFailure(throwable, model)
            }
        })
    }

    fun <T> authenticateCard(model: SuperViewModel<T>, act: Activity) {
        Log.i(logTag, DorroNor.URL_BASE + "supercartoes/autenticar")
        val viewModel = model as CardAuthViewModel
        val apiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        val request = viewModel.request

        val call = apiService.cardAuth(request)
        call.enqueue(object : Callback<ResponseAny<ResponseCardAuth>> {
            override fun onResponse(
                call: Call<ResponseAny<ResponseCardAuth>>,
                response: Response<ResponseAny<ResponseCardAuth>>
            ) {
                Log.i(getLogTag(), "code: ${response.code()}, body: ${response.body()}")
                // The cast is unchecked because of type erasure, so the model is assumed to expect
                // ResponseCardAuth data.
                handleResponse(response, model as SuperViewModel<ResponseCardAuth>)
            }

            // Called for network errors while making the call.
            override fun onFailure(
                call: Call<ResponseAny<ResponseCardAuth>>,
                throwable: Throwable
            ) {
                Log.e(getLogTag(), "Error: ${throwable.message}")
                throwable.printStackTrace()
                handleFailure(throwable, model)
            }
        })
    }

    private fun <T> handleResponse(response: Response<ResponseAny<T>>, model: SuperViewModel<T>) {
        // Marks the model's result as coming from the server, not from Room or local data, before
        // anything is published.
        model.fromServer = true
        model.fromRoom = false
        model.fromLocal = false

        val code = response.code()
        // Only 200 and 201 count as success. Any other code, including 204 or a 3xx, goes down the
        // error path, and 401 becomes a session-expired error.
        val shouldError = code < 200 || code > 201
        if (shouldError) {
            if (response.code() == 401) {
                publishError(
                    Error(
                        DorronorErrorCode.SESSION_EXPIRED.code,
                        mutableListOf(DorronorErrorCode.SESSION_EXPIRED.message)
                    ),
                    model
                )
            } else {
                handleResponseError(response, model)
            }
        } else {
            val body = response.body()
            if (body == null) {
                handleResponseError(response, model)
            } else if (body.success == true) {
                if (model is LoginViewModel) {
                    // A token is stored only when the headers carry a non-empty one, so a response
                    // without it keeps the previous accessToken.
                    val tokenFromHeaders = DataValidator.extractBearerToken(response.headers())
                    if (!tokenFromHeaders.isNullOrEmpty()) {
                        model.accessToken = tokenFromHeaders
                    }

                    (model as LoginViewModel).mapEmailPhoneFromHeader.value =
                        DataValidator.extractTokenClaims(response.headers())
                    model.acc.value =
                        DataValidator.getAccessToken(response.headers())
                    // For a login the data must be a ResponseLogin. A null or different payload
                    // throws here instead of publishing. The acc read from the headers is copied
                    // onto the user before publishing.
                    val loginResp = response.body()?.data as ResponseLogin
                    loginResp.user?.acc =
                        (model as LoginViewModel).acc.value as String?
                    response.body()?.data = loginResp as T
                } else {
                    val tokenFromHeaders = DataValidator.extractBearerToken(response.headers())
                    if (!tokenFromHeaders.isNullOrEmpty()) {
                        model.accessToken = tokenFromHeaders
                    }
                }
                publishResponse(model, body)
            } else {
                if (body.error == null) {
                    // The server reported failure but gave no error. The published code is still
                    // the HTTP code, 200 or 201, with the bad-gateway message.
                    handleResponseError(response, model, DorronorErrorCode.BAD_GATEWAY.message)
                } else {
                    publishApiError(model, body)
                }
            }
        }
    }

    private fun <T> publishResponse(model: SuperViewModel<T>, body: ResponseAny<T>) {
        model.responseViewModel.success.value = body.success
        model.responseViewModel.data.value = body.data
        // notify is set last so that whatever reacts to it finds success and data already filled
        // in.
        model.responseViewModel.notify.value = true
    }

    private fun <T> handleFailure(throwable: Throwable, model: SuperViewModel<T>) {
        val messages: MutableList<String> = ArrayList()
        Log.e(logTag, "createOnFailure msg: " + throwable.message)
        Log.e(logTag, "createOnFailure t: " + throwable.toString())
        try {
            val error: Error

            when (throwable) {
                is UnknownHostException -> {
                    val message = "Você está sem conexão com a internet."
                    messages.add(message)
                    error = Error(
                        0,
                        messages
                    )
                }
                else -> {
                    messages.add(throwable.message ?: "")
                    error = Error(
                        404,
                        messages
                    )
                }
            }

            model.responseViewModel.success.value = false
            model.responseViewModel.error.value = error
            model.responseViewModel.notify.value = true
        } catch (exc: Exception) {
            exc.printStackTrace()
        }
    }

    // Publish error in the Response View Model
    private fun <T> publishError(error: Error, model: SuperViewModel<T>) {
        model.responseViewModel.success.value = false
        model.responseViewModel.error.value = error
        model.responseViewModel.notify.value = true
    }

    private fun <T> publishApiError(model: SuperViewModel<T>, body: ResponseAny<T>) {
        model.responseViewModel.success.value = false
        // This is reached only when body.error is non-null.
        model.responseViewModel.error.value = body.error!!
        model.responseViewModel.notify.value = true
    }

    /**
     * General function to display the error
     */
    private fun <T> handleResponseError(
        response: Response<ResponseAny<T>>,
        model: SuperViewModel<T>,
        errorMessage: String = "Critical error, please contact Examplebank support."
    ) {
        val list: MutableList<String> = ArrayList()
        list.add(errorMessage)

        // The error carries the HTTP status code, and the message defaults to the generic support
        // text unless the caller passes another.
        val error = Error(
            response.code(),
            list
        )

        model.responseViewModel.error.value = error
        // As in publishResponse, notify is set after the other fields.
        model.responseViewModel.success.value = false
        model.responseViewModel.notify.value = true
    }
}
