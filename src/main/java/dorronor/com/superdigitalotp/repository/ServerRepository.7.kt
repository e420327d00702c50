package dorronor.com.superdigitalotp.repository

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import dorronor.com.superdigitalotp.main.DorroNor
import dorronor.com.superdigitalotp.operations.responses.ResponseCalculateExchange
import dorronor.com.superdigitalotp.operations.responses.ResponseCurrency
import dorronor.com.superdigitalotp.operations.responses.ResponseCurrencyExchange
import dorronor.com.superdigitalotp.operations.responses.ResponseDefault
import dorronor.com.superdigitalotp.operations.responses.ResponseExchangeList
import dorronor.com.superdigitalotp.operations.responses.ResponseExchangeTerms
import dorronor.com.superdigitalotp.operations.responses.ResponseUniqueTicket
import dorronor.com.superdigitalotp.operations.responses.ResponseVoucherExchange
import dorronor.com.superdigitalotp.repository.api.ApiService
import dorronor.com.superdigitalotp.repository.api.ConfigRetrofit
import dorronor.com.superdigitalotp.repository.models.ResponseAny
import dorronor.com.superdigitalotp.utils.DebugDorronor
import dorronor.com.superdigitalotp.viewmodels.CalculateExchangeViewModel
import dorronor.com.superdigitalotp.viewmodels.ConfirmExchangeViewModel
import dorronor.com.superdigitalotp.viewmodels.ContractTermsExchangeViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel
import dorronor.com.superdigitalotp.viewmodels.TicketAllViewModel
import dorronor.com.superdigitalotp.viewmodels.TicketInfoViewModel
import dorronor.com.superdigitalotp.viewmodels.TicketRechardViewModel

/**
 * Server calls. Each call sends its request and passes the response or
 * failure on to the handlers of the class.
 */
class ServerRepository {
    /**
     * Tag shared by every request and reply log line in this class.
     */
    val logTag = "SERVER"

    /**
     * Fetches one ticket by the number held in a TicketInfoViewModel. Any other view model type
     * throws.
     */
    fun <T> loadTicketInfo(viewModel: SuperViewModel<T>) {
        // Logs the path template with its literal placeholder, not the ticket number that is
        // actually sent.
        DebugDorronor.Log.i(logTag, DorroNor.URL_BASE + "bilhetetransporte/{ticketNumber}/consultar")

        // The cast throws ClassCastException for any other view model before a request is sent.
        // After it, viewModel is smart-cast, so ticketNumber can be read. Only the class is
        // checked, not T.
        viewModel as TicketInfoViewModel

        val apiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        // enqueue returns at once. The result reaches the callbacks later, so callers must not
        // expect the view model to be updated when this method returns.
        apiService.getTicketInfo(viewModel.ticketNumber.value).enqueue(object : Callback<ResponseAny<ResponseUniqueTicket>> {
            override fun onResponse(call: Call<ResponseAny<ResponseUniqueTicket>>, response: Response<ResponseAny<ResponseUniqueTicket>>) {
                // Retrofit calls onResponse for every HTTP reply, error statuses included. For a
                // non-2xx code body() is null, so handleResponse sees the code rather than a
                // parsed result.
                DebugDorronor.Log.i(logTag, "code: " + response.code() + ", body: " + response.body())
                handleResponse(response, viewModel)
            }

            // Reached only when no usable reply exists, such as a network error or a body that
            // fails to convert. There is no response to pass on, only the Throwable.
            override fun onFailure(call: Call<ResponseAny<ResponseUniqueTicket>>, t: Throwable) {
                DebugDorronor.Log.e(logTag, "Error: " + t.message)
                t.printStackTrace()
                handleFailure(t, viewModel)
            }

        })
    }

    /**
     * Fetches the full ticket list. The view model must be a TicketAllViewModel.
     */
    fun <T> loadAllTickets(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, DorroNor.URL_BASE + "bilhetetransporte/bilhetes")

        // Only a type check. The request takes no argument from the view model.
        viewModel as TicketAllViewModel

        val apiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        apiService.getAllTickets().enqueue(object : Callback<ResponseAny<List<ResponseUniqueTicket>>> {
            override fun onResponse(call: Call<ResponseAny<List<ResponseUniqueTicket>>>, response: Response<ResponseAny<List<ResponseUniqueTicket>>>) {
                DebugDorronor.Log.i(logTag, "code: " + response.code() + ", body: " + response.body())
                handleResponse(response, viewModel)
            }

            override fun onFailure(call: Call<ResponseAny<List<ResponseUniqueTicket>>>, t: Throwable) {
                DebugDorronor.Log.e(logTag, "Error: " + t.message)
                t.printStackTrace()
                handleFailure(t, viewModel)
            }

        })
    }

    /**
     * Sends the request held in a TicketRechardViewModel and returns the resulting ticket.
     */
    fun <T> rechargeTicket(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, DorroNor.URL_BASE + "bilhetetransporte/gerarpedido")

        viewModel as TicketRechardViewModel

        val apiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        apiService.rechardTicket(viewModel.request.value).enqueue(object : Callback<ResponseAny<ResponseUniqueTicket>> {
            override fun onResponse(call: Call<ResponseAny<ResponseUniqueTicket>>, response: Response<ResponseAny<ResponseUniqueTicket>>) {
                DebugDorronor.Log.i(logTag, "code: " + response.code() + ", body: " + response.body())
                handleResponse(response, viewModel)
            }

            override fun onFailure(call: Call<ResponseAny<ResponseUniqueTicket>>, t: Throwable) {
                DebugDorronor.Log.e(logTag, "Error: " + t.message)
                t.printStackTrace()
                handleFailure(t, viewModel)
            }

        })
    }

    /**
     * No cast here. The request takes no argument, so any SuperViewModel is accepted and only
     * receives the result.
     */
    fun <T> loadExchangeList(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, DorroNor.URL_BASE + "moeda/cambio")

        val apiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        apiService.exchangeList().enqueue(object : Callback<ResponseAny<ResponseExchangeList>> {
            override fun onResponse(call: Call<ResponseAny<ResponseExchangeList>>, response: Response<ResponseAny<ResponseExchangeList>>) {
                DebugDorronor.Log.i(logTag, "code: " + response.code() + ", body: " + response.body())
                handleResponse(response, viewModel)
            }

            override fun onFailure(call: Call<ResponseAny<ResponseExchangeList>>, t: Throwable) {
                DebugDorronor.Log.e(logTag, "Error: " + t.message)
                t.printStackTrace()
                handleFailure(t, viewModel)
            }

        })
    }

    /**
     * Sends the request held in a CalculateExchangeViewModel. Any other view model type throws.
     */
    fun <T> calculateExchange2(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, DorroNor.URL_BASE + "moeda/calcularcambio")

        viewModel as CalculateExchangeViewModel

        val apiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        apiService.calculateExchange(viewModel.request.value).enqueue(object : Callback<ResponseAny<ResponseCalculateExchange>> {
            override fun onResponse(call: Call<ResponseAny<ResponseCalculateExchange>>, response: Response<ResponseAny<ResponseCalculateExchange>>) {
                DebugDorronor.Log.i(logTag, "code: " + response.code() + ", body: " + response.body())
                handleResponse(response, viewModel)
            }

            override fun onFailure(call: Call<ResponseAny<ResponseCalculateExchange>>, t: Throwable) {
                DebugDorronor.Log.e(logTag, "Error: " + t.message)
                t.printStackTrace()
                handleFailure(t, viewModel)
            }

        })
    }

    /**
     * Sends the request held in a ConfirmExchangeViewModel. The reply carries the exchange
     * voucher.
     */
    fun <T> confirmExchange2(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, DorroNor.URL_BASE + "moeda/confirmarcambio")

        viewModel as ConfirmExchangeViewModel

        val apiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        apiService.confirmExchange(viewModel.request.value).enqueue(object : Callback<ResponseAny<ResponseVoucherExchange>> {
            override fun onResponse(call: Call<ResponseAny<ResponseVoucherExchange>>, response: Response<ResponseAny<ResponseVoucherExchange>>) {
                DebugDorronor.Log.i(logTag, "code: " + response.code() + ", body: " + response.body())
                handleResponse(response, viewModel)
            }

            override fun onFailure(call: Call<ResponseAny<ResponseVoucherExchange>>, t: Throwable) {
                DebugDorronor.Log.e(logTag, "Error: " + t.message)
                t.printStackTrace()
                handleFailure(t, viewModel)
            }

        })
    }

    /**
     * Loads the currency list. Like the other calls without a cast, it works with any
     * SuperViewModel.
     */
    fun <T> loadCurrencies(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, DorroNor.URL_BASE + "moeda/moedas")

        val apiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        apiService.currencies().enqueue(object : Callback<ResponseAny<List<ResponseCurrency>>> {
            override fun onResponse(call: Call<ResponseAny<List<ResponseCurrency>>>, response: Response<ResponseAny<List<ResponseCurrency>>>) {
                DebugDorronor.Log.i(logTag, "code: " + response.code() + ", body: " + response.body())
                handleResponse(response, viewModel)
            }

            override fun onFailure(call: Call<ResponseAny<List<ResponseCurrency>>>, t: Throwable) {
                DebugDorronor.Log.e(logTag, "Error: " + t.message)
                t.printStackTrace()
                handleFailure(t, viewModel)
            }

        })
    }

    /**
     * Logs the same path as loadExchangeList but calls a different ApiService method with a
     * different response type.
     */
    fun <T> loadCurrencyExchange(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, DorroNor.URL_BASE + "moeda/cambio")

        val apiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        apiService.currenciesExchange().enqueue(object : Callback<ResponseAny<ResponseCurrencyExchange>> {
            override fun onResponse(call: Call<ResponseAny<ResponseCurrencyExchange>>, response: Response<ResponseAny<ResponseCurrencyExchange>>) {
                DebugDorronor.Log.i(logTag, "code: " + response.code() + ", body: " + response.body())
                handleResponse(response, viewModel)
            }

            override fun onFailure(call: Call<ResponseAny<ResponseCurrencyExchange>>, t: Throwable) {
                DebugDorronor.Log.e(logTag, "Error: " + t.message)
                t.printStackTrace()
                handleFailure(t, viewModel)
            }

        })
    }

    /**
     * Sends the request held in a ContractTermsExchangeViewModel and returns the contract terms.
     */
    fun <T> loadExchangeContractTerms(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, DorroNor.URL_BASE + "moeda/Contrato")

        viewModel as ContractTermsExchangeViewModel

        val apiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        apiService.exchangeContractTerms(viewModel.request.value).enqueue(object : Callback<ResponseAny<ResponseExchangeTerms>> {
            override fun onResponse(call: Call<ResponseAny<ResponseExchangeTerms>>, response: Response<ResponseAny<ResponseExchangeTerms>>) {
                DebugDorronor.Log.i(logTag, "code: " + response.code() + ", body: " + response.body())
                handleResponse(response, viewModel)
            }

            override fun onFailure(call: Call<ResponseAny<ResponseExchangeTerms>>, t: Throwable) {
                DebugDorronor.Log.e(logTag, "Error: " + t.message)
                t.printStackTrace()
                handleFailure(t, viewModel)
            }

        })
    }

    /**
     * Sends no data from the view model. The view model only receives the default response.
     */
    fun <T> acceptExchangeContractTerms(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, DorroNor.URL_BASE + "moeda/contrato/aceitar")

        val apiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        apiService.exchangeContractTermsAccept().enqueue(object : Callback<ResponseAny<ResponseDefault>> {
            override fun onResponse(call: Call<ResponseAny<ResponseDefault>>, response: Response<ResponseAny<ResponseDefault>>) {
                DebugDorronor.Log.i(logTag, "code: " + response.code() + ", body: " + response.body())
                handleResponse(response, viewModel)
            }

            override fun onFailure(call: Call<ResponseAny<ResponseDefault>>, t: Throwable) {
                DebugDorronor.Log.e(logTag, "Error: " + t.message)
                t.printStackTrace()
                handleFailure(t, viewModel)
            }

        })
    }

}
