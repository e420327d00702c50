package dorronor.com.superdigitalotp.repository

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import dorronor.com.superdigitalotp.main.DorroNor
import dorronor.com.superdigitalotp.operations.responses.ResponseCardOperation
import dorronor.com.superdigitalotp.operations.responses.ResponseCardVirtualData
import dorronor.com.superdigitalotp.operations.responses.ResponseConditionsSecondWayCard
import dorronor.com.superdigitalotp.operations.responses.ResponseDefault
import dorronor.com.superdigitalotp.operations.responses.ResponsePin
import dorronor.com.superdigitalotp.operations.responses.ResponseTripNotice
import dorronor.com.superdigitalotp.repository.api.ApiService
import dorronor.com.superdigitalotp.repository.api.ConfigRetrofit
import dorronor.com.superdigitalotp.repository.models.ResponseAny
import dorronor.com.superdigitalotp.utils.DebugDorronor.Log
import dorronor.com.superdigitalotp.viewmodels.AddMoneyToCardViewModel
import dorronor.com.superdigitalotp.viewmodels.BlockCardViewModel
import dorronor.com.superdigitalotp.viewmodels.CardAssociateViewModel
import dorronor.com.superdigitalotp.viewmodels.CardDataVirtualViewModel
import dorronor.com.superdigitalotp.viewmodels.ConditionsSecondWayCardViewModel
import dorronor.com.superdigitalotp.viewmodels.EnableCardViewModel
import dorronor.com.superdigitalotp.viewmodels.ForgotPasswordCardViewModel
import dorronor.com.superdigitalotp.viewmodels.SecondWayRequestCardViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel
import dorronor.com.superdigitalotp.viewmodels.TripNoticeViewlModel
import dorronor.com.superdigitalotp.viewmodels.UpdatePasswordCardViewModel

/**
 * Each method follows one pattern. It casts the generic view model to the concrete type its
 * endpoint needs, builds the ApiService and enqueues the call. The outcome then goes to
 * handleResponse or handleFailure with the same view model. The type parameter T plays no part in
 * the casts, so any SuperViewModel compiles here and a mismatch only shows up at run time.
 */
class ServerRepository {
    val tag = "SERVER"


    // ASSOCIAR CARTÃO FISICO
    fun <T> associateCard(viewModel: SuperViewModel<T>) {
        // This line only logs the path text. The URL actually requested comes from the ApiService
        // declaration for cardAssociate, so the two are not tied together. Log here is
        // DebugDorronor.Log from this project, not android.util.Log.
        Log.i(tag, DorroNor.URL_BASE + "cartao/associar")

        // This checked cast throws ClassCastException when another SuperViewModel subtype is
        // passed. That happens before any call is built, so neither callback runs and the caller
        // gets the exception directly.
        val model = viewModel as CardAssociateViewModel
        // initRetrofit runs on every request; nothing in this class keeps the Retrofit instance or
        // the ApiService between calls.
        val api: ApiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        val call: Call<ResponseAny<ResponseDefault>> = api.cardAssociate(model.request)
        // enqueue returns at once, so this method ends before any result exists. The view model
        // captured by the callback is the only way the outcome reaches the caller.
        call.enqueue(object : Callback<ResponseAny<ResponseDefault>> {
            override fun onResponse(call: Call<ResponseAny<ResponseDefault>>, response: Response<ResponseAny<ResponseDefault>>) {
                // Retrofit calls onResponse for every HTTP reply, including 4xx and 5xx. In those
                // cases body() is null and the log shows "body: null". Telling success from an
                // error status is left to handleResponse.
                Log.i(tag, "code: ${response.code()}, body: ${response.body()}")
                handleResponse(response, viewModel)
            }
            override fun onFailure(call: Call<ResponseAny<ResponseDefault>>, t: Throwable) {
                // onFailure only covers calls that got no usable reply, such as a network error or
                // a body that failed to convert. The message can be null, which logs "Error:
                // null".
                Log.e(tag, "Error: ${t.message}")
                // printStackTrace writes the full trace to standard error, in addition to the
                // tagged message logged above.
                t.printStackTrace()
                handleFailure(t, viewModel)
            }
        })
    }

    // OBTER DADOS DO CARTÃO VIRTUAL
    fun <T> loadVirtualCardData(viewModel: SuperViewModel<T>) {
        Log.i(tag, DorroNor.URL_BASE + "cartao/virtual")

        val model = viewModel as CardDataVirtualViewModel
        val api: ApiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        val call: Call<ResponseAny<ResponseCardVirtualData>> = api.getDataCardVirtual(model.request)
        call.enqueue(object : Callback<ResponseAny<ResponseCardVirtualData>> {
            override fun onResponse(call: Call<ResponseAny<ResponseCardVirtualData>>, response: Response<ResponseAny<ResponseCardVirtualData>>) {
                Log.i(tag, "code: ${response.code()}, body: ${response.body()}")
                handleResponse(response, viewModel)
            }
            override fun onFailure(call: Call<ResponseAny<ResponseCardVirtualData>>, t: Throwable) {
                Log.e(tag, "Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, viewModel)
            }
        })
    }




    // ATLERAR SENHA DO CARTAO FISICO
    fun <T> updateCardPassword(viewModel: SuperViewModel<T>) {
        Log.i(tag, DorroNor.URL_BASE + "seguranca/senha/cartao/esqueci")

        val model = viewModel as UpdatePasswordCardViewModel
        val api: ApiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        val call: Call<ResponseAny<ResponseDefault>> = api.updatePasswordCard(model.request)
        call.enqueue(object : Callback<ResponseAny<ResponseDefault>> {
            override fun onResponse(call: Call<ResponseAny<ResponseDefault>>, response: Response<ResponseAny<ResponseDefault>>) {
                Log.i(tag, "code: ${response.code()}, body: ${response.body()}")
                handleResponse(response, viewModel)
            }
            override fun onFailure(call: Call<ResponseAny<ResponseDefault>>, t: Throwable) {
                Log.e(tag, "Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, viewModel)
            }
        })
    }


    // ESQUECI A SENHA
    fun <T> requestCardPasswordReset(viewModel: SuperViewModel<T>) {
        Log.i(tag, DorroNor.URL_BASE + "seguranca/senha/cartao/esqueci")

        val model = viewModel as ForgotPasswordCardViewModel
        val api: ApiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        val call: Call<ResponseAny<ResponsePin>> = api.forgotPasswordCard(model.request)
        call.enqueue(object : Callback<ResponseAny<ResponsePin>> {
            override fun onResponse(call: Call<ResponseAny<ResponsePin>>, response: Response<ResponseAny<ResponsePin>>) {
                Log.i(tag, "code: ${response.code()}, body: ${response.body()}")
                handleResponse(response, viewModel)
            }
            override fun onFailure(call: Call<ResponseAny<ResponsePin>>, t: Throwable) {
                Log.e(tag, "Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, viewModel)
            }
        })
    }


    // VERIFICAR CONDIÇÕES PARA SEGUNDA VIA DO CARTAO
    fun <T> checkSecondWayCardConditions(viewModel: SuperViewModel<T>) {
        Log.i(tag, DorroNor.URL_BASE + "cartao/solicitar/segundavia/condicoes")

        val model = viewModel as ConditionsSecondWayCardViewModel
        val api: ApiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        val call: Call<ResponseAny<ResponseConditionsSecondWayCard>> = api.conditionsRequestSecondWayCard(model.request)
        call.enqueue(object : Callback<ResponseAny<ResponseConditionsSecondWayCard>> {
            override fun onResponse(call: Call<ResponseAny<ResponseConditionsSecondWayCard>>, response: Response<ResponseAny<ResponseConditionsSecondWayCard>>) {
                Log.i(tag, "code: ${response.code()}, body: ${response.body()}")
                handleResponse(response, viewModel)
            }
            override fun onFailure(call: Call<ResponseAny<ResponseConditionsSecondWayCard>>, t: Throwable) {
                Log.e(tag, "Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, viewModel)
            }
        })
    }


    // SOLICITAR SEGUNDA VIA DO CARTAO
    fun <T> requestSecondWayCard2(viewModel: SuperViewModel<T>) {
        Log.i(tag, DorroNor.URL_BASE + "cartao/solicitar/segundavia")

        val model = viewModel as SecondWayRequestCardViewModel
        val api: ApiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        val call: Call<ResponseAny<ResponseDefault>> = api.requestSecondWayCard(model.request)
        call.enqueue(object : Callback<ResponseAny<ResponseDefault>> {
            override fun onResponse(call: Call<ResponseAny<ResponseDefault>>, response: Response<ResponseAny<ResponseDefault>>) {
                Log.i(tag, "code: ${response.code()}, body: ${response.body()}")
                handleResponse(response, viewModel)
            }
            override fun onFailure(call: Call<ResponseAny<ResponseDefault>>, t: Throwable) {
                Log.e(tag, "Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, viewModel)
            }
        })
    }


    // BLOQUEAR CARTAO
    fun <T> blockCard2(viewModel: SuperViewModel<T>) {
        Log.i(tag, DorroNor.URL_BASE + "cartao/suspender")

        val model = viewModel as BlockCardViewModel
        val api: ApiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        val call: Call<ResponseAny<ResponseDefault>> = api.blockCard(model.request)
        call.enqueue(object : Callback<ResponseAny<ResponseDefault>> {
            override fun onResponse(call: Call<ResponseAny<ResponseDefault>>, response: Response<ResponseAny<ResponseDefault>>) {
                Log.i(tag, "code: ${response.code()}, body: ${response.body()}")
                handleResponse(response, viewModel)
            }
            override fun onFailure(call: Call<ResponseAny<ResponseDefault>>, t: Throwable) {
                Log.e(tag, "Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, viewModel)
            }
        })
    }


    // ATIVAR O CARTAO
    fun <T> enableCard2(viewModel: SuperViewModel<T>) {
        Log.i(tag, DorroNor.URL_BASE + "cartao/ativar")

        val model = viewModel as EnableCardViewModel
        val api: ApiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        val call: Call<ResponseAny<ResponseDefault>> = api.enableCard(model.request)
        call.enqueue(object : Callback<ResponseAny<ResponseDefault>> {
            override fun onResponse(call: Call<ResponseAny<ResponseDefault>>, response: Response<ResponseAny<ResponseDefault>>) {
                Log.i(tag, "code: ${response.code()}, body: ${response.body()}")
                handleResponse(response, viewModel)
            }
            override fun onFailure(call: Call<ResponseAny<ResponseDefault>>, t: Throwable) {
                Log.e(tag, "Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, viewModel)
            }
        })
    }


    // ENVIAR AVISO DE VIAGEM
    fun <T> sendTripNotice(viewModel: SuperViewModel<T>) {
        Log.i(tag, DorroNor.URL_BASE + "avisoviagem")

        val model = viewModel as TripNoticeViewlModel
        val api: ApiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        // Because of the safe call, a view model with a null request still sends a call, passing
        // null to tripNotice. Only the nested responseTripNotice is sent, not the whole request
        // object.
        val call: Call<ResponseAny<ResponseTripNotice>> = api.tripNotice(model.request?.responseTripNotice)
        call.enqueue(object : Callback<ResponseAny<ResponseTripNotice>> {
            override fun onResponse(call: Call<ResponseAny<ResponseTripNotice>>, response: Response<ResponseAny<ResponseTripNotice>>) {
                Log.i(tag, "code: ${response.code()}, body: ${response.body()}")
                handleResponse(response, viewModel)
            }
            override fun onFailure(call: Call<ResponseAny<ResponseTripNotice>>, t: Throwable) {
                Log.e(tag, "Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, viewModel)
            }
        })
    }


    // ADICIONAR DINHEIRO AO CARTAO
    fun <T> addMoneyToCard2(viewModel: SuperViewModel<T>) {
        Log.i(tag, DorroNor.URL_BASE + "cartao/carregar")

        val model = viewModel as AddMoneyToCardViewModel
        val api: ApiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        val call: Call<ResponseAny<ResponseCardOperation>> = api.addMoneyToCard(model.request)
        call.enqueue(object : Callback<ResponseAny<ResponseCardOperation>> {
            override fun onResponse(call: Call<ResponseAny<ResponseCardOperation>>, response: Response<ResponseAny<ResponseCardOperation>>) {
                Log.i(tag, "code: ${response.code()}, body: ${response.body()}")
                handleResponse(response, viewModel)
            }
            override fun onFailure(call: Call<ResponseAny<ResponseCardOperation>>, t: Throwable) {
                Log.e(tag, "Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, viewModel)
            }
        })
    }



}
