package dorronor.com.superdigitalotp.repository

import java.net.HttpURLConnection
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import dorronor.com.superdigitalotp.main.DorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestChatBot
import dorronor.com.superdigitalotp.operations.requests.RequestOrignCampaign
import dorronor.com.superdigitalotp.operations.requests.RequestPromotionAccept
import dorronor.com.superdigitalotp.operations.requests.RequestSlip
import dorronor.com.superdigitalotp.operations.requests.RequestSlipEmail
import dorronor.com.superdigitalotp.operations.responses.ResponseChatBot
import dorronor.com.superdigitalotp.operations.responses.ResponseCountryResult
import dorronor.com.superdigitalotp.operations.responses.ResponseDailyLimit
import dorronor.com.superdigitalotp.operations.responses.ResponseDefault
import dorronor.com.superdigitalotp.operations.responses.ResponseOrignCampaign
import dorronor.com.superdigitalotp.operations.responses.ResponseSimulateSlip
import dorronor.com.superdigitalotp.operations.responses.ResponseSlip
import dorronor.com.superdigitalotp.operations.responses.ResponseSlipHistoric
import dorronor.com.superdigitalotp.repository.api.ApiService
import dorronor.com.superdigitalotp.repository.api.ConfigRetrofit
import dorronor.com.superdigitalotp.repository.models.Error
import dorronor.com.superdigitalotp.repository.models.ResponseAny
import dorronor.com.superdigitalotp.utils.DebugDorronor.Log
import dorronor.com.superdigitalotp.utils.DorronorErrorCode
import dorronor.com.superdigitalotp.viewmodels.ChatBotViewModel
import dorronor.com.superdigitalotp.viewmodels.EmailSlipViewModel
import dorronor.com.superdigitalotp.viewmodels.OrignCampaignViewModel
import dorronor.com.superdigitalotp.viewmodels.PromotionAcceptViewModel
import dorronor.com.superdigitalotp.viewmodels.SimulateSlipViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/**
 * Each call builds its own Retrofit service, queues the request asynchronously and reports the
 * outcome through the view model, never through a return value.
 */
class ServerRepository {

    val logTag = "SERVER"

    fun <T> sendPromotionAccept(viewModel:SuperViewModel<T>) {
        // This url is only logged; the request goes to the path ApiService declares, so editing
        // this string does not change the call.
        val url = "${DorroNor.URL_BASE}cadastro/AceitarPromocoes"
        Log.i(logTag, url)
        // The view model must be a PromotionAcceptViewModel, or this throws before any request is
        // queued.
        val vModel = viewModel as PromotionAcceptViewModel
        val service = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        // request.value must already be set; casting a null value to the non-null request type
        // throws here.
        service.setPromotionAccept(viewModel.request.value as RequestPromotionAccept).enqueue(object : Callback<ResponseAny<ResponseDefault>> {
            // Retrofit calls this for I/O or conversion failures, not for HTTP error codes, which
            // arrive in onResponse.
            override fun onFailure(call: Call<ResponseAny<ResponseDefault>>, t: Throwable) {
                Log.e(logTag, "Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, vModel)
            }

            override fun onResponse(call: Call<ResponseAny<ResponseDefault>>, response: Response<ResponseAny<ResponseDefault>>) {
                // body() is null for any non-2xx code, so error responses log as "body: null".
                Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                // The cast is unchecked: generics are erased, so a mismatched view model does not
                // fail here, only where its data is read.
                val vmData = viewModel as SuperViewModel<ResponseAny<ResponseDefault>>
                handleResponse(response, vmData)
            }
        })
    }

    fun <T> sendChatBotMessage(viewModel:SuperViewModel<T>) {
        val url = "${DorroNor.URL_BASE}faleconosco/chat"
        Log.i(logTag, url)
        val vModel = viewModel as ChatBotViewModel
        val service = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        service.chatBotSendMessage(viewModel.request.value as RequestChatBot).enqueue(object : Callback<ResponseAny<ResponseChatBot>> {
            override fun onFailure(call: Call<ResponseAny<ResponseChatBot>>, t: Throwable) {
                Log.e(logTag, "Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, vModel)
            }

            override fun onResponse(call: Call<ResponseAny<ResponseChatBot>>, response: Response<ResponseAny<ResponseChatBot>>) {
                Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                val vmData = viewModel as SuperViewModel<ResponseAny<ResponseChatBot>>
                handleResponse(response, vmData)
            }
        })
    }

    fun <T> fetchCountries(viewModel:SuperViewModel<T>) {
        val url = "${DorroNor.URL_BASE}cadastro/dominios/paises"
        Log.i(logTag, url)
        // There is no request body and no view model cast, so any SuperViewModel is accepted and
        // then treated as holding ResponseAny<ResponseCountryResult>.
        val service = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        service.countrys().enqueue(object : Callback<ResponseAny<ResponseCountryResult>> {
            override fun onFailure(call: Call<ResponseAny<ResponseCountryResult>>, t: Throwable) {
                Log.e(logTag, "Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, viewModel)
            }

            override fun onResponse(call: Call<ResponseAny<ResponseCountryResult>>, response: Response<ResponseAny<ResponseCountryResult>>) {
                Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                @Suppress("UNCHECKED_CAST")
                val vmData = viewModel as SuperViewModel<ResponseAny<ResponseCountryResult>>
                handleResponse(response, vmData)
            }
        })
    }

    fun <T> fetchDailyLimit(viewModel:SuperViewModel<T>) {
        val url = "${DorroNor.URL_BASE}carga/boletoLimite"
        Log.i(logTag, url)
        val service = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        service.getDailyLimit().enqueue(object : Callback<ResponseAny<ResponseDailyLimit>> {
            override fun onFailure(call: Call<ResponseAny<ResponseDailyLimit>>, t: Throwable) {
                Log.e(logTag, "Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, viewModel)
            }

            override fun onResponse(call: Call<ResponseAny<ResponseDailyLimit>>, response: Response<ResponseAny<ResponseDailyLimit>>) {
                Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                val vmData = viewModel as SuperViewModel<ResponseAny<ResponseDailyLimit>>
                handleResponse(response, vmData)
            }
        })
    }

    fun <T> simulateSlip2(viewModel:SuperViewModel<T>) {
        val url = "${DorroNor.URL_BASE}carga/boletoSimula"
        Log.i(logTag, url)
        val vModel = viewModel as SimulateSlipViewModel
        val service = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        service.simulateSlip(viewModel.request.value as RequestSlip).enqueue(object : Callback<ResponseAny<ResponseSimulateSlip>> {

            override fun onFailure(call: Call<ResponseAny<ResponseSimulateSlip>>, t: Throwable) {
                Log.e(logTag, "Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, vModel)
            }

            override fun onResponse(call: Call<ResponseAny<ResponseSimulateSlip>>, response: Response<ResponseAny<ResponseSimulateSlip>>) {
                Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                val vmData = viewModel as SuperViewModel<ResponseAny<ResponseSimulateSlip>>
                handleResponse(response, vmData)
            }
        })
    }

    fun <T> generateSlip2(viewModel:SuperViewModel<T>) {
        val url = "${DorroNor.URL_BASE}carga/boleto"
        Log.i(logTag, url)
        // Both slip calls take a SimulateSlipViewModel; any other type throws here before the
        // request is queued.
        val vModel = viewModel as SimulateSlipViewModel
        val service = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        service.generateSlip(viewModel.request.value as RequestSlip).enqueue(object : Callback<ResponseAny<ResponseSlip>> {

            override fun onFailure(call: Call<ResponseAny<ResponseSlip>>, t: Throwable) {
                Log.e(logTag, "Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, vModel)
            }

            override fun onResponse(call: Call<ResponseAny<ResponseSlip>>, response: Response<ResponseAny<ResponseSlip>>) {
                Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                val vmData = viewModel as SuperViewModel<ResponseAny<ResponseSlip>>
                handleResponse(response, vmData)
            }
        })
    }

    fun <T> sendSlipEmail(viewModel:SuperViewModel<T>) {
        val url = "${DorroNor.URL_BASE}cargacarga/boletoEmail"
        Log.i(logTag, url)
        val vModel = viewModel as EmailSlipViewModel
        val service = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        service.emailSlip(viewModel.request.value as RequestSlipEmail).enqueue(object : Callback<ResponseAny<ResponseDefault>> {
            override fun onFailure(call: Call<ResponseAny<ResponseDefault>>, t: Throwable) {
                Log.e(logTag, "Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, vModel)
            }

            override fun onResponse(call: Call<ResponseAny<ResponseDefault>>, response: Response<ResponseAny<ResponseDefault>>) {
                Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                val vmData = viewModel as SuperViewModel<ResponseAny<ResponseDefault>>
                handleResponse(response, vmData)
            }
        })
    }

    fun <T> fetchSlipHistoric(viewModel:SuperViewModel<T>) {
        val url = "${DorroNor.URL_BASE}carga/boletoHistorico"
        Log.i(logTag, url)

        val service = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        service.getSlipHistoric().enqueue(object : Callback<ResponseAny<ResponseSlipHistoric>> {
            override fun onFailure(call: Call<ResponseAny<ResponseSlipHistoric>>, t: Throwable) {
                Log.e(logTag, "Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, viewModel)
            }

            override fun onResponse(call: Call<ResponseAny<ResponseSlipHistoric>>, response: Response<ResponseAny<ResponseSlipHistoric>>) {
                Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                val vmData = viewModel as SuperViewModel<ResponseAny<ResponseSlipHistoric>>
                handleResponse(response, vmData)
            }
        })
    }

    fun <T> sendOrignCampaign2(viewModel:SuperViewModel<T>) {
        val url = "https://campaign.example/api/jornada"
        Log.i(logTag, url)
        val vModel = viewModel as OrignCampaignViewModel
        // This uses its own Retrofit setup, not the one built on URL_BASE.
        val service = ConfigRetrofit.initRetrofitCampaign().create(ApiService::class.java)

        service.sendOrignCampaign(viewModel.request.value as RequestOrignCampaign).enqueue(object : Callback<ResponseOrignCampaign> {
            override fun onFailure(call: Call<ResponseOrignCampaign>, t: Throwable) {
                Log.e(logTag, "Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, vModel)
            }

            override fun onResponse(call: Call<ResponseOrignCampaign>, response: Response<ResponseOrignCampaign>) {
                // Only codes 200 and 201 count as success below. Any other code becomes an error
                // carrying that code, including other 2xx such as 204.
                Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")

                // This endpoint returns the campaign body directly, not wrapped in ResponseAny
                if ((HttpURLConnection.HTTP_OK..HttpURLConnection.HTTP_CREATED).contains(response.code())) {
                    val orignCampaign = response.body()
                    if (orignCampaign != null) {
                        // A null success is treated the same as false.
                        if (orignCampaign.success == true) {
                            vModel.responseViewModel.success.value = orignCampaign.success
                            // The campaign reply carries no payload for the view model, so data is
                            // cleared. Notify is set last so that anything it triggers sees
                            // success and data already updated.
                            vModel.responseViewModel.data.value = null
                            vModel.responseViewModel.notify.value = true
                        } else {
                            // If the server answers but does not report success, the view model
                            // gets code -1 with a single empty message.
                            val error = Error(-1, mutableListOf(""))
                            handleResponse(error, vModel)
                        }
                    } else {
                        // A 200/201 with no body is reported as BAD_GATEWAY.
                        val error = Error(DorronorErrorCode.BAD_GATEWAY.code, mutableListOf(DorronorErrorCode.BAD_GATEWAY.message))
                        handleResponse(error, vModel)
                    }
                } else {
                    // Outside 200–201 the HTTP status itself becomes the error code.
                    val error = Error(response.code(), mutableListOf("Erro na comunicação"))
                    handleResponse(error, vModel)
                }
            }
        })
    }


}
