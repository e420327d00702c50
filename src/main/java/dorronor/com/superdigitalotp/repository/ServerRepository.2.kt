package dorronor.com.superdigitalotp.repository

import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import dorronor.com.superdigitalotp.main.DorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestHistoric
import dorronor.com.superdigitalotp.operations.requests.RequestPlan
import dorronor.com.superdigitalotp.operations.responses.ResponseBalance
import dorronor.com.superdigitalotp.operations.responses.ResponseBank
import dorronor.com.superdigitalotp.operations.responses.ResponseDefault
import dorronor.com.superdigitalotp.operations.responses.ResponseHistoric
import dorronor.com.superdigitalotp.operations.responses.ResponsePlanNoAuthenticated
import dorronor.com.superdigitalotp.operations.responses.ResponseReceipt
import dorronor.com.superdigitalotp.operations.responses.ResponseRegisterSteps
import dorronor.com.superdigitalotp.repository.api.ApiService
import dorronor.com.superdigitalotp.repository.api.ConfigRetrofit
import dorronor.com.superdigitalotp.repository.models.ResponseAny
import dorronor.com.superdigitalotp.utils.DebugDorronor
import dorronor.com.superdigitalotp.utils.RegisterStep
import dorronor.com.superdigitalotp.viewmodels.BalanceViewModel
import dorronor.com.superdigitalotp.viewmodels.BankListViewModel
import dorronor.com.superdigitalotp.viewmodels.ChangePlanViewModel
import dorronor.com.superdigitalotp.viewmodels.HistoricViewModel
import dorronor.com.superdigitalotp.viewmodels.PlanViewModel
import dorronor.com.superdigitalotp.viewmodels.ReceiptViewModel
import dorronor.com.superdigitalotp.viewmodels.RegisterViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/**
 * Each method enqueues one asynchronous Retrofit call and returns at once. The response is handed
 * to handleResponse with the caller's view model, and network or conversion errors are handed to
 * handleFailure after being logged.
 */
class ServerRepository {

    val logTag: String = "SERVER"

    fun <T> getBalance(model: BalanceViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}")
        val api = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        api.balance().enqueue(object : Callback<ResponseAny<List<ResponseBalance>>> {
            override fun onResponse(call: Call<ResponseAny<List<ResponseBalance>>>, response: Response<ResponseAny<List<ResponseBalance>>>) {
                DebugDorronor.Log.i(logTag, "getBalance code: ${response.code()}, body: ${response.body()}")
                // Cleared before handleResponse, so the handler sees this result marked as not
                // coming from cache.
                model.setIsCash(false)
                handleResponse(response, model)
            }
            override fun onFailure(call: Call<ResponseAny<List<ResponseBalance>>>, t: Throwable) {
                DebugDorronor.Log.e(logTag, "getBalance Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, model)
            }
        })
    }

    fun <T> getHistoricWithBalances(model: HistoricViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}")
        val api = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        // A null request is passed through to the service unchanged.
        val request: RequestHistoric? = model.request
        api.historic(request).enqueue(object : Callback<ResponseAny<ResponseHistoric>> {
            override fun onResponse(call: Call<ResponseAny<ResponseHistoric>>, response: Response<ResponseAny<ResponseHistoric>>) {
                DebugDorronor.Log.i(logTag, "getHistoricWithBalances code: ${response.code()}, body: ${response.body()}")
                model.setIsCash(false)
                handleResponse(response, model)
            }
            override fun onFailure(call: Call<ResponseAny<ResponseHistoric>>, t: Throwable) {
                DebugDorronor.Log.e(logTag, "getHistoricWithBalances Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, model)
            }
        })
    }

    fun <T> getReceipt(model: ReceiptViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}")
        val api = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        // getId() must be non-null here, since !! throws before anything is enqueued.
        api.receipt(model.getId()!!).enqueue(object : Callback<ResponseAny<ResponseReceipt>> {
            override fun onResponse(call: Call<ResponseAny<ResponseReceipt>>, response: Response<ResponseAny<ResponseReceipt>>) {
                DebugDorronor.Log.i(logTag, "getReceipt code: ${response.code()}, body: ${response.body()}")
                // Logs the body again as JSON so nested fields show up, where the toString output
                // above may not include them.
                DebugDorronor.Log.i(logTag, "json: ${Gson().toJson(response.body())}")
                handleResponse(response, model)
            }
            override fun onFailure(call: Call<ResponseAny<ResponseReceipt>>, t: Throwable) {
                DebugDorronor.Log.e(logTag, "getReceipt Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, model)
            }
        })
    }

    fun <T> getPlans(model: PlanViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}")
        val api = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        // Logged-in users get the authenticated plan list, others the public one
        val call = if (model.loginAuthenticated.value == true) api.plans() else api.plansNoAuthenticated()
        // Both endpoints share one response type, so one callback serves either. A null
        // loginAuthenticated value counts as not logged in and picks the public list.
        call.enqueue(object : Callback<ResponseAny<List<ResponsePlanNoAuthenticated>>> {
            override fun onResponse(call: Call<ResponseAny<List<ResponsePlanNoAuthenticated>>>, response: Response<ResponseAny<List<ResponsePlanNoAuthenticated>>>) {
                DebugDorronor.Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                handleResponse(response, model)
            }
            override fun onFailure(call: Call<ResponseAny<List<ResponsePlanNoAuthenticated>>>, t: Throwable) {
                DebugDorronor.Log.e(logTag, "getPlans Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, model)
            }
        })
    }

    fun <T> changePlan2(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}plano/alterarplano")
        // The cast checks only the class ChangePlanViewModel at runtime. A null or non-RequestPlan
        // request value throws before the call is built.
        val model = viewModel as ChangePlanViewModel<T>
        val api = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        val call =
            api.changePlan(model.request.value as RequestPlan)

        call.enqueue(object : Callback<ResponseAny<String?>>{
            override fun onResponse(
                call: Call<ResponseAny<String?>>,
                response: Response<ResponseAny<String?>>,
            ) {
                DebugDorronor.Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                handleResponse(response, model)
            }

            override fun onFailure(call: Call<ResponseAny<String?>>, t: Throwable) {
                DebugDorronor.Log.e(logTag, "getPlans Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, model)
            }
        })
    }


    /**
     * Expects a RegisterViewModel whose responseViewModel.data holds a ResponseRegisterSteps. Any
     * other type makes the cast throw ClassCastException before a request is built.
     */
    fun <T> register(baseModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, DorroNor.URL_BASE)
        val model = baseModel as RegisterViewModel
        val api = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        var call: Call<ResponseAny<ResponseDefault?>>? = null

        if ((baseModel as RegisterViewModel).registerStep.value == RegisterStep.PRE_REGISTER) {
            val aux = ((baseModel).responseViewModel.data.value as ResponseRegisterSteps)
            // A null email becomes an empty string, so the step-one request always carries a
            // non-null email.
            if (aux.email.isNullOrEmpty()) {
                aux.email = ""
            }
            // PRE_REGISTER returns ResponseAny<Any> rather than ResponseAny<ResponseDefault?>, so
            // it needs its own callback instead of the shared call below. The !! throws if the
            // service returns no Call.
            api.registerStepOne(aux)!!.enqueue(object : Callback<ResponseAny<Any>> {
                override fun onResponse(call: Call<ResponseAny<Any>>, response: Response<ResponseAny<Any>>) {
                    DebugDorronor.Log.i(logTag, "register code: ${response.code()}, body: ${response.body()}")
                    // Reset before handleResponse, so the handler treats this data as coming from
                    // the server rather than from Room.
                    model.fromRoom = false
                    handleResponse(response, model)
                }
                override fun onFailure(call: Call<ResponseAny<Any>>, t: Throwable) {
                    DebugDorronor.Log.e(logTag, "register Error: ${t.message}")
                    t.printStackTrace()
                    handleFailure(t, model)
                }
            })
        } else {
            when {
                baseModel.registerStep.value == RegisterStep.REGISTER -> {
                    val aux = ((baseModel).responseViewModel.data.value as ResponseRegisterSteps)
                    api.register(aux).apply { call = this }
                }
                baseModel.registerStep.value == RegisterStep.FINALIZE_REGISTER -> {
                    val aux = ((baseModel).responseViewModel.data.value as ResponseRegisterSteps)
                    api.registerFinalize(aux.requestRegisterFinalize).apply { call = this }
                }
                baseModel.registerStep.value == RegisterStep.COMPLETE_FREEMIUM -> {
                    val aux = ((baseModel).responseViewModel.data.value as ResponseRegisterSteps)
                    // Moves the document and first address values into their "2" fields before sending
                    if (!aux.docFront.isNullOrEmpty()){
                        // The value is copied before docFront is blanked, and only when docFront
                        // is non-empty, so a null or empty docFront leaves docFront2 as it was.
                        aux.docFront2 = aux.docFront
                        aux.docFront = ""
                    }
                    if (!aux.docBack.isNullOrEmpty()){
                        aux.docBack2 = aux.docBack
                        aux.docBack = ""
                    }
                    // Only the first address is copied, and its original fields are kept, unlike
                    // the documents above. A null list, an empty list or a null first entry skips
                    // the copy.
                    if(aux.address != null){
                        if(aux.address!!.size > 0){
                            if(aux.address!![0] !=null) {
                                aux.address!![0]!!.publicPlace2= aux.address!![0]!!.publicPlace
                                aux.address!![0]!!.stateId2= aux.address!![0]!!.stateId
                                aux.address!![0]!!.typeAddress2= aux.address!![0]!!.typeAddress
                            }
                        }
                    }
                    api.registerCompleteFreemium(aux).apply { call = this }
                }
            }

            // Only REGISTER, FINALIZE_REGISTER and COMPLETE_FREEMIUM assign call, so any other
            // registerStep reaches here with call still null and call!! throws before any request
            // is made.
            call!!.enqueue(object : Callback<ResponseAny<ResponseDefault?>> {
                override fun onResponse(call: Call<ResponseAny<ResponseDefault?>>, response: Response<ResponseAny<ResponseDefault?>>) {
                    DebugDorronor.Log.i(logTag, "register code: ${response.code()}, body: ${response.body()}")
                    model.fromRoom = false
                    handleResponse(response, model)
                }
                override fun onFailure(call: Call<ResponseAny<ResponseDefault?>>, t: Throwable) {
                    DebugDorronor.Log.e(logTag, "register Error: ${t.message}")
                    t.printStackTrace()
                    handleFailure(t, model)
                }
            })
        }
    }

    fun <T> loadBanks(model: BankListViewModel<T>) {
        DebugDorronor.Log.i(logTag, DorroNor.URL_BASE)
        val api = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        api.banks().enqueue(object : Callback<ResponseAny<List<ResponseBank>>> {
            override fun onResponse(call: Call<ResponseAny<List<ResponseBank>>>, response: Response<ResponseAny<List<ResponseBank>>>) {
                DebugDorronor.Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                model.fromRoom = false
                handleResponse(response, model)
            }
            override fun onFailure(call: Call<ResponseAny<List<ResponseBank>>>, t: Throwable) {
                DebugDorronor.Log.e("SERVER", "Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, model)
            }
        })
    }
}
