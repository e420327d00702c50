package dorronor.com.superdigitalotp.repository

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import dorronor.com.superdigitalotp.main.DorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestBankLink
import dorronor.com.superdigitalotp.operations.requests.RequestBarcodeNumberPaymentSlip
import dorronor.com.superdigitalotp.operations.requests.RequestPaymentSlipAdditional
import dorronor.com.superdigitalotp.operations.responses.ResponseAddressByCep
import dorronor.com.superdigitalotp.operations.responses.ResponseDefault
import dorronor.com.superdigitalotp.operations.responses.ResponseInvoice
import dorronor.com.superdigitalotp.operations.responses.ResponseInvoiceConfirmation
import dorronor.com.superdigitalotp.operations.responses.ResponseStateResult
import dorronor.com.superdigitalotp.repository.api.ApiService
import dorronor.com.superdigitalotp.repository.api.ConfigRetrofit
import dorronor.com.superdigitalotp.repository.models.ResponseAny
import dorronor.com.superdigitalotp.utils.DebugDorronor
import dorronor.com.superdigitalotp.viewmodels.BankLinkViewModel
import dorronor.com.superdigitalotp.viewmodels.CepViewModel
import dorronor.com.superdigitalotp.viewmodels.PaymentSlipViewModel
import dorronor.com.superdigitalotp.viewmodels.StatusCpfViewModel
import dorronor.com.superdigitalotp.viewmodels.StatusEmailViewModel
import dorronor.com.superdigitalotp.viewmodels.StatusPhoneViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel
import dorronor.com.superdigitalotp.viewmodels.UfViewModel
import dorronor.com.superdigitalotp.viewmodels.ValidateBarcodeNumberViewModel

/**
 * Each method takes the shared SuperViewModel<T> type but only works with one subtype. The request
 * is only enqueued here, so the method returns before any reply arrives.
 */
class ServerRepository {

    val logTag = "SERVER"

    fun <T> searchCep(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}")
        // This cast throws ClassCastException on a view model of another type, before any request
        // is built. When it succeeds, Kotlin smart-casts viewModel, which is why viewModel.cep
        // compiles below.
        val viewModelTmp = viewModel as CepViewModel
        val retrofit = ConfigRetrofit.initRetrofit()
        val requestService = retrofit.create(ApiService::class.java)
        // A null cep value is not rejected: toString() on null yields the text "null", and that
        // text is sent as the lookup key.
        val call = requestService.getCepData(viewModel.cep.value.toString())
        // Retrofit calls back on the Android main thread. Exactly one of onResponse or onFailure
        // runs, and both hand the same view model on for the result.
        call.enqueue(object : Callback<ResponseAny<ResponseAddressByCep>> {
            override fun onResponse(call: Call<ResponseAny<ResponseAddressByCep>>,
                                    response: Response<ResponseAny<ResponseAddressByCep>>) {
                // onResponse also fires for 4xx and 5xx replies, where body() is null. Calling
                // toString() on the nullable body logs "null" instead of throwing.
                DebugDorronor.Log.i(logTag, "searchCep code: ${response.code()}, body: ${response.body().toString()}")
                handleResponse(response, viewModel)
            }

            // This runs only when no HTTP reply was turned into a response, for example a network
            // or conversion error. Error status codes go to onResponse.
            override fun onFailure(call: Call<ResponseAny<ResponseAddressByCep>>, t: Throwable) {
                DebugDorronor.Log.e(logTag, "searchCep Error: ${t.message}")
                // t.message can be null, so the stack trace is printed as well to keep the cause.
                t.printStackTrace()
                handleFailure(t, viewModel)
            }
        })
    }

    fun <T> getInfoPaymentSlip2(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}")
        val viewModelTmp = viewModel as PaymentSlipViewModel
        val retrofit = ConfigRetrofit.initRetrofit()
        val requestService = retrofit.create(ApiService::class.java)
        val call = requestService.getInfoPaymentSlip()
        call.enqueue(object : Callback<ResponseAny<ResponseInvoice>> {
            override fun onResponse(call: Call<ResponseAny<ResponseInvoice>>,
                                    response: Response<ResponseAny<ResponseInvoice>>) {
                // This null check must stay before the !! below. Error replies have no body, and
                // without the check logging would throw before handleResponse runs.
                if (response.body() != null) {
                    DebugDorronor.Log.i(
                        logTag,
                        "getInfoPaymentSlip code: ${response.code()}, body: ${response.body()!!.data.toString()}"
                    )
                }
                handleResponse(response, viewModel)
            }

            override fun onFailure(call: Call<ResponseAny<ResponseInvoice>>, t: Throwable) {
                DebugDorronor.Log.e(logTag, "getInfoPaymentSlip Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, viewModel)
            }
        })
    }

    fun <T> executePaymentSlip2(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}")
        val viewModelTmp = viewModel as PaymentSlipViewModel
        val retrofit = ConfigRetrofit.initRetrofit()
        val requestService = retrofit.create(ApiService::class.java)
        val call = requestService.executePaymentSlip(viewModel.request)
        call.enqueue(object : Callback<ResponseAny<ResponseInvoiceConfirmation>> {
            override fun onResponse(call: Call<ResponseAny<ResponseInvoiceConfirmation>>,
                                    response: Response<ResponseAny<ResponseInvoiceConfirmation>>) {
                // The check guards the !! for the same reason: an error status leaves body() null.
                if (response.body() != null) {
                    DebugDorronor.Log.i(
                        logTag,
                        "getInfoPaymentSlip code: ${response.code()}, body: ${response.body()!!.data}"
                    )
                }
                handleResponse(response, viewModel)
            }

            override fun onFailure(call: Call<ResponseAny<ResponseInvoiceConfirmation>>, t: Throwable) {
                DebugDorronor.Log.e(logTag, "getInfoPaymentSlip Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, viewModel)
            }
        })
    }

    fun <T> validateBarcodeNumber2(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}")
        val viewModelTmp = viewModel as ValidateBarcodeNumberViewModel
        val retrofit = ConfigRetrofit.initRetrofit()
        val requestService = retrofit.create(ApiService::class.java)
        // A null barcode value becomes the text "null" inside the request, the same as in
        // searchCep.
        val call = requestService.validateBarcodeNumber(RequestBarcodeNumberPaymentSlip(viewModel.barCode.value.toString()))
        call.enqueue(object : Callback<ResponseAny<ResponseInvoice>> {
            override fun onResponse(call: Call<ResponseAny<ResponseInvoice>>,
                                    response: Response<ResponseAny<ResponseInvoice>>) {
                DebugDorronor.Log.i(logTag, "getInfoPaymentSlip code: ${response.code()}, body: ${response.body()}")
                handleResponse(response, viewModel)
            }

            override fun onFailure(call: Call<ResponseAny<ResponseInvoice>>, t: Throwable) {
                DebugDorronor.Log.e(logTag, "getInfoPaymentSlip Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, viewModel)
            }
        })
    }

    fun <T> validatePaymentSlipAdditional(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}")
        val viewModelTmp = viewModel as PaymentSlipViewModel
        val retrofit = ConfigRetrofit.initRetrofit()
        val requestService = retrofit.create(ApiService::class.java)

        // The invoice is read once here, so its fields all come from the same snapshot even if the
        // LiveData changes later.
        val invoice = viewModel.invoice.value

        // When no invoice is loaded, null is passed instead of a request object. The fields are
        // copied in the constructor's order, so a reordered constructor silently mismatches them.
        val call = requestService.validatePaymentSlipAdditional(
            if (invoice == null) null else RequestPaymentSlipAdditional(
                invoice.maturity,
                invoice.nominalValue,
                invoice.updatedValue,
                invoice.canChange,
                invoice.trafficTicket,
                invoice.discount,
                invoice.assignor,
                invoice.barcode,
                invoice.identification,
                invoice.protocolId))
        call.enqueue(object : Callback<ResponseAny<ResponseInvoice>> {
            override fun onResponse(call: Call<ResponseAny<ResponseInvoice>>,
                                    response: Response<ResponseAny<ResponseInvoice>>) {
                DebugDorronor.Log.i(logTag, "getInfoPaymentSlip code: ${response.code()}, body: ${response.body()}")
                handleResponse(response, viewModel)
            }

            override fun onFailure(call: Call<ResponseAny<ResponseInvoice>>, t: Throwable) {
                DebugDorronor.Log.e(logTag, "getInfoPaymentSlip Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, viewModel)
            }
        })
    }

    fun <T> loadUfs(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}")
        val viewModelTmp = viewModel as UfViewModel
        val retrofit = ConfigRetrofit.initRetrofit()
        val requestService = retrofit.create(ApiService::class.java)
        val call = requestService.ufs()
        call.enqueue(object : Callback<ResponseAny<ResponseStateResult>> {
            override fun onResponse(call: Call<ResponseAny<ResponseStateResult>>,
                                    response: Response<ResponseAny<ResponseStateResult>>) {
                DebugDorronor.Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                handleResponse(response, viewModel)
            }

            override fun onFailure(call: Call<ResponseAny<ResponseStateResult>>, t: Throwable) {
                DebugDorronor.Log.e(logTag, "Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, viewModel)
            }
        })
    }

    fun <T> checkStatusEmail2(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}")
        val viewModelTmp = viewModel as StatusEmailViewModel
        val retrofit = ConfigRetrofit.initRetrofit()
        val requestService = retrofit.create(ApiService::class.java)
        val call = requestService.checkStatusEmail(viewModel.resquest)
        call.enqueue(object : Callback<ResponseAny<ResponseDefault>> {
            override fun onResponse(call: Call<ResponseAny<ResponseDefault>>,
                                    response: Response<ResponseAny<ResponseDefault>>) {
                DebugDorronor.Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                handleResponse(response, viewModel)
            }

            override fun onFailure(call: Call<ResponseAny<ResponseDefault>>, t: Throwable) {
                DebugDorronor.Log.e(logTag, "Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, viewModel)
            }
        })
    }

    fun <T> checkStatusCpf2(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}")
        val viewModelTmp = viewModel as StatusCpfViewModel
        val retrofit = ConfigRetrofit.initRetrofit()
        val requestService = retrofit.create(ApiService::class.java)
        val call = requestService.checkStatusCpf(viewModel.resquest)
        call.enqueue(object : Callback<ResponseAny<ResponseDefault>> {
            override fun onResponse(call: Call<ResponseAny<ResponseDefault>>,
                                    response: Response<ResponseAny<ResponseDefault>>) {
                DebugDorronor.Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                handleResponse(response, viewModel)
            }

            override fun onFailure(call: Call<ResponseAny<ResponseDefault>>, t: Throwable) {
                DebugDorronor.Log.e(logTag, "Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, viewModel)
            }
        })
    }

    fun <T> checkStatusPhone2(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}")
        val viewModelTmp = viewModel as StatusPhoneViewModel
        val retrofit = ConfigRetrofit.initRetrofit()
        val requestService = retrofit.create(ApiService::class.java)
        val call = requestService.checkStatusPhone(viewModel.resquest)
        call.enqueue(object : Callback<ResponseAny<ResponseDefault>> {
            override fun onResponse(call: Call<ResponseAny<ResponseDefault>>,
                                    response: Response<ResponseAny<ResponseDefault>>) {
                DebugDorronor.Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                handleResponse(response, viewModel)
            }

            override fun onFailure(call: Call<ResponseAny<ResponseDefault>>, t: Throwable) {
                DebugDorronor.Log.e(logTag, "Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, viewModel)
            }
        })
    }

    fun <T> linkBankAccount(viewModel: SuperViewModel<T>) {
        // The path appended here appears only in the log; the endpoint itself comes from
        // ApiService.bankLink.
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}carga/transferencia")
        val viewModelTmp = viewModel as BankLinkViewModel
        val retrofit = ConfigRetrofit.initRetrofit()
        val requestService = retrofit.create(ApiService::class.java)
        // The bank and value are passed without a null check, so an unset field reaches
        // RequestBankLink as null.
        val call = requestService.bankLink(RequestBankLink(viewModel.bank.value, viewModel.value.value))
        call.enqueue(object : Callback<ResponseAny<Any>> {
            override fun onResponse(call: Call<ResponseAny<Any>>,
                                    response: Response<ResponseAny<Any>>) {
                DebugDorronor.Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                handleResponse(response, viewModel)
            }

            override fun onFailure(call: Call<ResponseAny<Any>>, t: Throwable) {
                DebugDorronor.Log.e(logTag, "Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, viewModel)
            }
        })
    }

}
