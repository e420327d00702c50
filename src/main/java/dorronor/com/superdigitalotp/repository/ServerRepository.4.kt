package dorronor.com.superdigitalotp.repository

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import dorronor.com.superdigitalotp.main.DorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestSendTransfer
import dorronor.com.superdigitalotp.operations.requests.RequestTransferCheckAccount
import dorronor.com.superdigitalotp.operations.requests.RequestTransferOtherBank
import dorronor.com.superdigitalotp.operations.responses.ResponseAccountInteropData
import dorronor.com.superdigitalotp.operations.responses.ResponseCardRequest
import dorronor.com.superdigitalotp.operations.responses.ResponseCardRequestConditions
import dorronor.com.superdigitalotp.operations.responses.ResponseCheckAccount
import dorronor.com.superdigitalotp.operations.responses.ResponseOtherBanks
import dorronor.com.superdigitalotp.operations.responses.ResponseTerm
import dorronor.com.superdigitalotp.operations.responses.ResponseTransferReceipt
import dorronor.com.superdigitalotp.repository.api.ApiService
import dorronor.com.superdigitalotp.repository.api.ConfigRetrofit
import dorronor.com.superdigitalotp.repository.models.ResponseAny
import dorronor.com.superdigitalotp.repository.models.ResponseCardPages
import dorronor.com.superdigitalotp.utils.DebugDorronor
import dorronor.com.superdigitalotp.viewmodels.AccountInteropViewModel
import dorronor.com.superdigitalotp.viewmodels.CardConditionsViewModel
import dorronor.com.superdigitalotp.viewmodels.CardRequestViewModel
import dorronor.com.superdigitalotp.viewmodels.CardsViewModel
import dorronor.com.superdigitalotp.viewmodels.OtherBanksViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel
import dorronor.com.superdigitalotp.viewmodels.TermViewModel
import dorronor.com.superdigitalotp.viewmodels.TransferViewModel

/**
 * Each public method starts one asynchronous request and returns at once. Results reach the passed
 * view model only through handleResponse or handleFailure, never as a return value.
 */
class ServerRepository {

    /**
     * Shared tag for every log line this repository writes.
     */
    val logTag = "SERVER"

    /**
     * The view model must be an AccountInteropViewModel. Any other type throws ClassCastException
     * before the request is enqueued.
     */
    fun <T> loadAccountInterop(viewModel: SuperViewModel<T>) {
        // Appending an empty string logs only the base URL; the endpoint path is not part of this
        // line.
        DebugDorronor.Log.i(logTag, DorroNor.URL_BASE + "")

        (viewModel as AccountInteropViewModel)

        val requestApi = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        requestApi.getAccountBankInteropData()
            .enqueue(object : Callback<ResponseAny<ResponseAccountInteropData>> {
                // Retrofit calls onResponse for every HTTP reply, 4xx and 5xx included, with
                // body() null for non-2xx codes. The status is not checked here, so handleResponse
                // receives both outcomes.
                override fun onResponse(
                    call: Call<ResponseAny<ResponseAccountInteropData>>,
                    response: Response<ResponseAny<ResponseAccountInteropData>>
                ) {
                    DebugDorronor.Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                    handleResponse(response, viewModel)
                }

                // Reached when no HTTP reply was obtained or the exchange could not be processed,
                // such as a network error or a body conversion failure.
                override fun onFailure(
                    call: Call <ResponseAny<ResponseAccountInteropData>>, t: Throwable
                ) {
                    DebugDorronor.Log.e(logTag, "Error: ${t.message}")
                    // The full trace is printed in addition to the log line, which carries only
                    // the message.
                    t.printStackTrace()
                    handleFailure(t, viewModel)
                }
            })
    }

    fun <T> sendTransfer(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, DorroNor.URL_BASE + "")

        val requestApi = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        // A missing request fails the cast instead of being skipped
        (viewModel as TransferViewModel).requestSendTransfer.value.let {

            // requestSendTransfer is shared by the three transfer calls. Here it must hold a
            // RequestSendTransfer; any other request type throws on the cast and nothing is sent.
            requestApi.transfer(it as RequestSendTransfer)
                .enqueue(object : Callback<ResponseAny<ResponseTransferReceipt>> {
                    override fun onResponse(
                        call: Call<ResponseAny<ResponseTransferReceipt>>,
                        response: Response<ResponseAny<ResponseTransferReceipt>>
                    ) {
                        DebugDorronor.Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                        handleResponse(response, viewModel)
                    }

                    override fun onFailure(
                        call: Call<ResponseAny<ResponseTransferReceipt>>, t: Throwable
                    ) {
                        DebugDorronor.Log.e(logTag, "Error: ${t.message}")
                        t.printStackTrace()
                        handleFailure(t, viewModel)
                    }
                })
        }
    }

    /**
     * Needs a TransferViewModel whose requestSendTransfer holds a RequestTransferOtherBank. A null
     * value or another request type throws on the cast, so no request is made.
     */
    fun <T> sendTransferOtherBank(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, DorroNor.URL_BASE + "")

        val requestApi = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        (viewModel as TransferViewModel).requestSendTransfer.value.let {

            requestApi.transferOtherBank(it as RequestTransferOtherBank)
                .enqueue(object : Callback<ResponseAny<ResponseTransferReceipt>> {
                    override fun onResponse(
                        call: Call<ResponseAny<ResponseTransferReceipt>>,
                        response: Response<ResponseAny<ResponseTransferReceipt>>
                    ) {
                        DebugDorronor.Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                        handleResponse(response, viewModel)
                    }

                    override fun onFailure(
                        call: Call<ResponseAny<ResponseTransferReceipt>>, t: Throwable
                    ) {
                        DebugDorronor.Log.e(logTag, "Error: ${t.message}")
                        t.printStackTrace()
                        handleFailure(t, viewModel)
                    }
                })
        }
    }

    /**
     * Same precondition, but requestSendTransfer must hold a RequestTransferCheckAccount, and the
     * reply is a ResponseCheckAccount rather than a transfer receipt.
     */
    fun <T> checkTransferAccount(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, DorroNor.URL_BASE + "")

        val requestApi = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        (viewModel as TransferViewModel).requestSendTransfer.value.let {

            requestApi.transferCheckAccount(it as RequestTransferCheckAccount)
                .enqueue(object : Callback<ResponseAny<ResponseCheckAccount>> {
                    override fun onResponse(
                        call: Call<ResponseAny<ResponseCheckAccount>>,
                        response: Response<ResponseAny<ResponseCheckAccount>>
                    ) {
                        DebugDorronor.Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                        handleResponse(response, viewModel)
                    }

                    override fun onFailure(
                        call: Call<ResponseAny<ResponseCheckAccount>>, t: Throwable
                    ) {
                        DebugDorronor.Log.e(logTag, "Error: ${t.message}")
                        t.printStackTrace()
                        handleFailure(t, viewModel)
                    }
                })
        }
    }

    /**
     * Requires a TermViewModel, otherwise the cast throws before the request; getTerm takes no
     * arguments.
     */
    fun <T> loadTerm(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, DorroNor.URL_BASE + "")

        val requestApi = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        (viewModel as TermViewModel)

        requestApi.getTerm().enqueue(object : Callback<ResponseAny<ResponseTerm>> {
            override fun onResponse(
                call: Call<ResponseAny<ResponseTerm>>,
                response: Response<ResponseAny<ResponseTerm>>
            ) {
                DebugDorronor.Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                handleResponse(response, viewModel)
            }

            override fun onFailure(
                call: Call<ResponseAny<ResponseTerm>>, t: Throwable
            ) {
                DebugDorronor.Log.e(logTag, "Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, viewModel)
            }
        })
    }

    /**
     * Requires an OtherBanksViewModel, otherwise the cast throws before the request; the reply
     * body wraps a list of banks.
     */
    fun <T> loadOtherBanks(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, DorroNor.URL_BASE + "")

        val requestApi = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        (viewModel as OtherBanksViewModel)

        requestApi.getOthersBanks().enqueue(object : Callback<ResponseAny<List<ResponseOtherBanks>>> {
            override fun onResponse(
                call: Call<ResponseAny<List<ResponseOtherBanks>>>,
                response: Response<ResponseAny<List<ResponseOtherBanks>>>
            ) {
                DebugDorronor.Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                handleResponse(response, viewModel)
            }

            override fun onFailure(
                call: Call<ResponseAny<List<ResponseOtherBanks>>>, t: Throwable
            ) {
                DebugDorronor.Log.e(logTag, "Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, viewModel)
            }
        })
    }

    /**
     * Requires a CardConditionsViewModel. Its request property becomes the request argument after
     * the cast.
     */
    fun <T> requestCardConditions(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, DorroNor.URL_BASE + "")

        val requestApi = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        (viewModel as CardConditionsViewModel)

        requestApi.requestCardConditions((viewModel).request).enqueue(object : Callback<ResponseAny<ResponseCardRequestConditions>> {
            override fun onResponse(
                call: Call<ResponseAny<ResponseCardRequestConditions>>,
                response: Response<ResponseAny<ResponseCardRequestConditions>>
            ) {
                DebugDorronor.Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                handleResponse(response, viewModel)
            }

            override fun onFailure(
                call: Call<ResponseAny<ResponseCardRequestConditions>>, t: Throwable
            ) {
                DebugDorronor.Log.e(logTag, "Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, viewModel)
            }
        })
    }

    /**
     * Requires a CardRequestViewModel. Its request property is sent, as in requestCardConditions.
     */
    fun <T> requestCard(viewModel: SuperViewModel<T>) {
        // The path in this log line is literal text; the path actually called is set in
        // ApiService.
        DebugDorronor.Log.i(logTag, DorroNor.URL_BASE + "cartao/solicitar")

        val requestApi = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        (viewModel as CardRequestViewModel)

        requestApi.requestCard((viewModel).request).enqueue(object : Callback<ResponseAny<ResponseCardRequest>> {
            override fun onResponse(
                call: Call<ResponseAny<ResponseCardRequest>>,
                response: Response<ResponseAny<ResponseCardRequest>>
            ) {
                // toString on a null body yields "null", so this logs the same way as the other
                // methods.
                DebugDorronor.Log.i(logTag, "code: ${response.code()}, body: ${response.body().toString()}")
                handleResponse(response, viewModel)
            }

            override fun onFailure(
                call: Call<ResponseAny<ResponseCardRequest>>, t: Throwable
            ) {
                DebugDorronor.Log.e(logTag, "Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, viewModel)
            }
        })
    }

    /**
     * No cast here: any SuperViewModel is accepted, and the Boolean result goes straight to
     * handleResponse.
     */
    fun <T> checkHasDefaultCard(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, DorroNor.URL_BASE + "cartao/possuicartaoprincipal")

        val requestApi = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        requestApi.hasCardDefault().enqueue(object : Callback<ResponseAny<Boolean>> {
            override fun onResponse(
                call: Call<ResponseAny<Boolean>>,
                response: Response<ResponseAny<Boolean>>
            ) {
                DebugDorronor.Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                handleResponse(response, viewModel)
            }

            override fun onFailure(
                call: Call<ResponseAny<Boolean>>, t: Throwable
            ) {
                DebugDorronor.Log.e(logTag, "Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, viewModel)
            }
        })
    }

    fun <T> loadCards(viewModel: SuperViewModel<T>) {
        // The placeholder {registrosPorPagina} is logged as written; it is not filled in with
        // registerPerPage.
        DebugDorronor.Log.i(logTag, DorroNor.URL_BASE + "cartao/{registrosPorPagina}/obterCartoes/1")

        val requestApi = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        (viewModel as CardsViewModel)

        // registerPerPage from the CardsViewModel is passed as the per-page count of the request.
        requestApi.getCards(viewModel.registerPerPage).enqueue(object : Callback<ResponseAny<ResponseCardPages>> {
            override fun onResponse(
                call: Call<ResponseAny<ResponseCardPages>>,
                response: Response<ResponseAny<ResponseCardPages>>
            ) {
                DebugDorronor.Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                handleResponse(response, viewModel)
            }

            override fun onFailure(
                call: Call<ResponseAny<ResponseCardPages>>, t: Throwable
            ) {
                DebugDorronor.Log.e(logTag, "Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, viewModel)
            }
        })
    }
}
