package dorronor.com.superdigitalotp.repository

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import dorronor.com.superdigitalotp.main.DorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestCard
import dorronor.com.superdigitalotp.operations.responses.ResponseCardOperation
import dorronor.com.superdigitalotp.operations.responses.ResponseCompanyPhoneData
import dorronor.com.superdigitalotp.operations.responses.ResponseCompanyPhoneValues
import dorronor.com.superdigitalotp.operations.responses.ResponseDefault
import dorronor.com.superdigitalotp.operations.responses.ResponsePhoneChargeReceipt
import dorronor.com.superdigitalotp.operations.responses.ResponsePhoneContact
import dorronor.com.superdigitalotp.operations.responses.ResponseUniqueTicket
import dorronor.com.superdigitalotp.repository.api.ApiService
import dorronor.com.superdigitalotp.repository.api.ConfigRetrofit
import dorronor.com.superdigitalotp.repository.models.ResponseAny
import dorronor.com.superdigitalotp.utils.DebugDorronor
import dorronor.com.superdigitalotp.viewmodels.AddPhoneViewModel
import dorronor.com.superdigitalotp.viewmodels.CancelCardViewModel
import dorronor.com.superdigitalotp.viewmodels.CompanyPhoneFromDddViewModel
import dorronor.com.superdigitalotp.viewmodels.CompanyPhoneValuesViewModel
import dorronor.com.superdigitalotp.viewmodels.DeletePhoneViewModel
import dorronor.com.superdigitalotp.viewmodels.FavouriteContactsViewModel
import dorronor.com.superdigitalotp.viewmodels.RechargePhoneViewModel
import dorronor.com.superdigitalotp.viewmodels.RetrieveMoneyFromCardViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel
import dorronor.com.superdigitalotp.viewmodels.TicketAddViewModel
import dorronor.com.superdigitalotp.viewmodels.TicketDeleteViewModel

class ServerRepository {

    val logTag = "SERVER"

    fun <T> retrieveMoneyFromCard(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}")
        viewModel as RetrieveMoneyFromCardViewModel
        ConfigRetrofit.initRetrofit().create(ApiService::class.java)
            .retrieveMoneyToCard(viewModel.request)
            .enqueue(object : Callback<ResponseAny<ResponseCardOperation>> {
                override fun onFailure(call: Call<ResponseAny<ResponseCardOperation>>, t: Throwable) {
                    DebugDorronor.Log.e(logTag, "Error: ${t.message}")
                    t.printStackTrace()
                    handleFailure(t, viewModel)
                }

                override fun onResponse(
                    call: Call<ResponseAny<ResponseCardOperation>>,
                    response: Response<ResponseAny<ResponseCardOperation>>
                ) {
                    DebugDorronor.Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                    handleResponse(response, viewModel)
                }
            })
    }

    fun <T> cancelCard2(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}")
        viewModel as CancelCardViewModel
        ConfigRetrofit.initRetrofit().create(ApiService::class.java)
            .cancelCard(viewModel.request.value)
            .enqueue(object : Callback<ResponseAny<RequestCard>> {
                override fun onFailure(call: Call<ResponseAny<RequestCard>>, t: Throwable) {
                    DebugDorronor.Log.e(logTag, "Error: ${t.message}")
                    t.printStackTrace()
                    handleFailure(t, viewModel)
                }

                override fun onResponse(
                    call: Call<ResponseAny<RequestCard>>,
                    response: Response<ResponseAny<RequestCard>>
                ) {
                    DebugDorronor.Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                    handleResponse(response, viewModel)
                }
            })
    }

    fun <T> fetchFavouriteContacts(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}celular/obterfavoritos")
        viewModel as FavouriteContactsViewModel
        ConfigRetrofit.initRetrofit().create(ApiService::class.java)
            .getFavouritePhoneContacts()
            .enqueue(object : Callback<ResponseAny<List<ResponsePhoneContact>>> {
                override fun onFailure(call: Call<ResponseAny<List<ResponsePhoneContact>>>, t: Throwable) {
                    DebugDorronor.Log.e(logTag, "Error: ${t.message}")
                    t.printStackTrace()
                    handleFailure(t, viewModel)
                }

                override fun onResponse(
                    call: Call<ResponseAny<List<ResponsePhoneContact>>>,
                    response: Response<ResponseAny<List<ResponsePhoneContact>>>
                ) {
                    DebugDorronor.Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                    handleResponse(response, viewModel)
                }
            })
    }

    fun <T> rechargePhone2(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}celular/recarregar")
        viewModel as RechargePhoneViewModel
        ConfigRetrofit.initRetrofit().create(ApiService::class.java)
            .rechargePhone(viewModel.request.value)
            .enqueue(object : Callback<ResponseAny<ResponsePhoneChargeReceipt>> {
                override fun onFailure(call: Call<ResponseAny<ResponsePhoneChargeReceipt>>, t: Throwable) {
                    DebugDorronor.Log.e(logTag, "Error: ${t.message}")
                    t.printStackTrace()
                    handleFailure(t, viewModel)
                }

                override fun onResponse(
                    call: Call<ResponseAny<ResponsePhoneChargeReceipt>>,
                    response: Response<ResponseAny<ResponsePhoneChargeReceipt>>
                ) {
                    DebugDorronor.Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                    handleResponse(response, viewModel)
                }
            })
    }

    fun <T> fetchCompanyPhoneValues(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}celular/{nameCompany}/produtos")
        viewModel as CompanyPhoneValuesViewModel
        ConfigRetrofit.initRetrofit().create(ApiService::class.java)
            .companyPhoneValues(viewModel.companyName.value)
            .enqueue(object : Callback<ResponseAny<List<ResponseCompanyPhoneValues>>> {
                override fun onFailure(call: Call<ResponseAny<List<ResponseCompanyPhoneValues>>>, t: Throwable) {
                    DebugDorronor.Log.e(logTag, "Error: ${t.message}")
                    t.printStackTrace()
                    handleFailure(t, viewModel)
                }

                override fun onResponse(
                    call: Call<ResponseAny<List<ResponseCompanyPhoneValues>>>,
                    response: Response<ResponseAny<List<ResponseCompanyPhoneValues>>>
                ) {
                    DebugDorronor.Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                    handleResponse(response, viewModel)
                }
            })
    }

    fun <T> fetchCompanyPhonesFromDdd(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}celular/{ddd}/operadoras")
        viewModel as CompanyPhoneFromDddViewModel
        ConfigRetrofit.initRetrofit().create(ApiService::class.java)
            .companyPhoneFromDdd(viewModel.ddd.value)
            .enqueue(object : Callback<ResponseAny<List<ResponseCompanyPhoneData>>> {
                override fun onFailure(call: Call<ResponseAny<List<ResponseCompanyPhoneData>>>, t: Throwable) {
                    DebugDorronor.Log.e(logTag, "Error: ${t.message}")
                    t.printStackTrace()
                    handleFailure(t, viewModel)
                }

                override fun onResponse(
                    call: Call<ResponseAny<List<ResponseCompanyPhoneData>>>,
                    response: Response<ResponseAny<List<ResponseCompanyPhoneData>>>
                ) {
                    DebugDorronor.Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                    handleResponse(response, viewModel)
                }
            })
    }

    fun <T> addPhone2(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}celular/adicionarcelular")
        viewModel as AddPhoneViewModel
        ConfigRetrofit.initRetrofit().create(ApiService::class.java)
            .addPhone(viewModel.request.value)
            .enqueue(object : Callback<ResponseAny<ResponseDefault>> {
                override fun onFailure(call: Call<ResponseAny<ResponseDefault>>, t: Throwable) {
                    DebugDorronor.Log.e(logTag, "Error: ${t.message}")
                    t.printStackTrace()
                    handleFailure(t, viewModel)
                }

                override fun onResponse(
                    call: Call<ResponseAny<ResponseDefault>>,
                    response: Response<ResponseAny<ResponseDefault>>
                ) {
                    DebugDorronor.Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                    handleResponse(response, viewModel)
                }
            })
    }

    fun <T> deletePhone2(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}celular/excluir")
        viewModel as DeletePhoneViewModel
        ConfigRetrofit.initRetrofit().create(ApiService::class.java)
            .deletePhone(viewModel.request.value)
            .enqueue(object : Callback<ResponseAny<ResponseDefault>> {
                override fun onFailure(call: Call<ResponseAny<ResponseDefault>>, t: Throwable) {
                    DebugDorronor.Log.e(logTag, "Error: ${t.message}")
                    t.printStackTrace()
                    handleFailure(t, viewModel)
                }

                override fun onResponse(
                    call: Call<ResponseAny<ResponseDefault>>,
                    response: Response<ResponseAny<ResponseDefault>>
                ) {
                    DebugDorronor.Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                    handleResponse(response, viewModel)
                }
            })
    }

    fun <T> addTicket2(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}bilhetetransporte/cadastrar")
        viewModel as TicketAddViewModel
        ConfigRetrofit.initRetrofit().create(ApiService::class.java)
            .addTicket(viewModel.request.value)
            .enqueue(object : Callback<ResponseAny<ResponseUniqueTicket>> {
                override fun onFailure(call: Call<ResponseAny<ResponseUniqueTicket>>, t: Throwable) {
                    DebugDorronor.Log.e(logTag, "Error: ${t.message}")
                    t.printStackTrace()
                    handleFailure(t, viewModel)
                }

                override fun onResponse(
                    call: Call<ResponseAny<ResponseUniqueTicket>>,
                    response: Response<ResponseAny<ResponseUniqueTicket>>
                ) {
                    DebugDorronor.Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                    handleResponse(response, viewModel)
                }
            })
    }

    fun <T> deleteTicket2(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}bilhetetransporte/excluir")
        viewModel as TicketDeleteViewModel
        ConfigRetrofit.initRetrofit().create(ApiService::class.java)
            .deleteTicket(viewModel.request.value)
            .enqueue(object : Callback<ResponseAny<ResponseDefault>> {
                override fun onFailure(call: Call<ResponseAny<ResponseDefault>>, t: Throwable) {
                    DebugDorronor.Log.e(logTag, "Error: ${t.message}")
                    t.printStackTrace()
                    handleFailure(t, viewModel)
                }

                override fun onResponse(
                    call: Call<ResponseAny<ResponseDefault>>,
                    response: Response<ResponseAny<ResponseDefault>>
                ) {
                    DebugDorronor.Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                    handleResponse(response, viewModel)
                }
            })
    }

}
