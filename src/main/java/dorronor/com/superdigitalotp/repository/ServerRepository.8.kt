package dorronor.com.superdigitalotp.repository

import android.app.Activity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import dorronor.com.superdigitalotp.main.DorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestEmailUpdate
import dorronor.com.superdigitalotp.operations.requests.RequestPhoneUpdate
import dorronor.com.superdigitalotp.operations.requests.RequestTransferConditions
import dorronor.com.superdigitalotp.operations.requests.RequestUpdatePhotoProfile
import dorronor.com.superdigitalotp.operations.responses.ResponseDefault
import dorronor.com.superdigitalotp.operations.responses.ResponseProfile
import dorronor.com.superdigitalotp.operations.responses.ResponseRegisterSteps
import dorronor.com.superdigitalotp.operations.responses.ResponseTransferConditions
import dorronor.com.superdigitalotp.repository.api.ApiService
import dorronor.com.superdigitalotp.repository.api.ConfigRetrofit
import dorronor.com.superdigitalotp.repository.models.ResponseAny
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.repository.room.entities.UserEntitiy
import dorronor.com.superdigitalotp.utils.DebugDorronor
import dorronor.com.superdigitalotp.viewmodels.AddressViewModel
import dorronor.com.superdigitalotp.viewmodels.EmailViewModel
import dorronor.com.superdigitalotp.viewmodels.PhoneViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel
import dorronor.com.superdigitalotp.viewmodels.TransferConditionsViewModel
import dorronor.com.superdigitalotp.viewmodels.UpdatePhotoProfileViewModel

/**
 * Every request follows the same shape: log the endpoint, take the body from the view model's
 * request LiveData, enqueue on a fresh ApiService, then hand the result to handleResponse or
 * handleFailure with the same view model.
 */
class ServerRepository {

    val logTag = "SERVER"

    fun <T> requestTransferConditions(viewModel: SuperViewModel<T>) {
        // The logged URL is built only for the log; the real path comes from ApiService, so
        // changing this string does not change the call.
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}transferencia/condicoes")
        // The view model must be a TransferConditionsViewModel or this cast throws
        // ClassCastException. The nullable cast lets an unset request value pass through as a null
        // body.
        val requestBody = (viewModel as TransferConditionsViewModel).request.value as RequestTransferConditions?

        val requestApi = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        // enqueue is asynchronous, so this method returns before any response, and all results
        // reach the view model through the callbacks.
        requestApi.transferConditions(requestBody)
            .enqueue(object : Callback<ResponseAny<ResponseTransferConditions>> {
                override fun onResponse(call: Call<ResponseAny<ResponseTransferConditions>>, response: Response<ResponseAny<ResponseTransferConditions>>) {
                    DebugDorronor.Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                    handleResponse(response, viewModel)
                }

                override fun onFailure(call: Call<ResponseAny<ResponseTransferConditions>>, t: Throwable) {
                    DebugDorronor.Log.e(logTag, "Error: ${t.message}")
                    t.printStackTrace()
                    // Network errors, and other exceptions Retrofit passes to onFailure, go to
                    // handleFailure; HTTP error codes still arrive in onResponse.
                    handleFailure(t, viewModel)
                }
            })
    }

    fun <T> requestAddressList(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}cadastro/endereco")

        val requestApi = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        // No body is sent; the address list is requested with the call alone.
        requestApi.getAddressList()
            .enqueue(object : Callback<ResponseAny<List<ResponseRegisterSteps.Address>>> {
                override fun onResponse(
                    call: Call<ResponseAny<List<ResponseRegisterSteps.Address>>>,
                    response: Response<ResponseAny<List<ResponseRegisterSteps.Address>>>
                ) {
                    DebugDorronor.Log.i(
                        logTag,
                        "code: ${response.code()}, body: ${response.body()}"
                    )
                    handleResponse(response, viewModel)
                }

                override fun onFailure(call: Call<ResponseAny<List<ResponseRegisterSteps.Address>>>, t: Throwable) {
                    DebugDorronor.Log.e(logTag, "Error: ${t.message}")
                    t.printStackTrace()
                    handleFailure(t, viewModel)
                }
            })
    }

    fun <T> updateAddress2(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}cadastro/endereco")
        // The request value must be a ResponseRegisterSteps.Address or null. The same type serves
        // as the body for update, register and delete.
        val requestBody = (viewModel as AddressViewModel).request.value as ResponseRegisterSteps.Address?

        val requestApi = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        requestApi.updateAddress(requestBody)
            .enqueue(object : Callback<ResponseAny<ResponseDefault>> {
                override fun onResponse(
                    call: Call<ResponseAny<ResponseDefault>>,
                    response: Response<ResponseAny<ResponseDefault>>
                ) {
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

    fun <T> registerAddress2(viewModel: SuperViewModel<T>) {
        // The logged path matches updateAddress2. The two calls differ only in which ApiService
        // method is used.
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}cadastro/endereco")
        val requestBody = (viewModel as AddressViewModel).request.value as ResponseRegisterSteps.Address?

        val requestApi = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        requestApi.registerAddress(requestBody)
            .enqueue(object : Callback<ResponseAny<ResponseDefault>> {
                override fun onResponse(
                    call: Call<ResponseAny<ResponseDefault>>,
                    response: Response<ResponseAny<ResponseDefault>>
                ) {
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

    fun <T> deleteAddress2(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}cadastro/endereco/excluir")
        val requestBody = (viewModel as AddressViewModel).request.value as ResponseRegisterSteps.Address?

        val requestApi = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        requestApi.deleteAddress(requestBody)
            .enqueue(object : Callback<ResponseAny<ResponseDefault>> {
                override fun onResponse(
                    call: Call<ResponseAny<ResponseDefault>>,
                    response: Response<ResponseAny<ResponseDefault>>
                ) {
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

    fun <T> logout2(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}autenticacao")

        val requestApi = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        // Logout sends no body.
        requestApi.logout()
            .enqueue(object : Callback<ResponseAny<ResponseDefault>> {
                override fun onResponse(
                    call: Call<ResponseAny<ResponseDefault>>,
                    response: Response<ResponseAny<ResponseDefault>>
                ) {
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

    /**
     * The activity is used only to open the local database when the response arrives.
     */
    fun <T> updatePhotoProfile2(context: Activity, viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}cadastro/imagem")
        val requestBody = (viewModel as UpdatePhotoProfileViewModel).request.value as RequestUpdatePhotoProfile?

        val requestApi = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        requestApi.updatePhotoProfile(requestBody)
            .enqueue(object : Callback<ResponseAny<String>> {
                override fun onResponse(
                    call: Call<ResponseAny<String>>,
                    response: Response<ResponseAny<String>>
                ) {
                    DebugDorronor.Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")

                    // Store the photo returned by the server on the locally saved user
                    context.let {
                        val userDao = AppDatabase.getDatabase(context).getUserDao()
                        // The locally saved user is always read under id 1. If that row is
                        // missing, the photo is not stored, but the response is still passed on
                        // below.
                        val currentUser = userDao.getById(1)

                        // A null or blank photo in the response is stored as an empty string, so
                        // the saved field never holds null from this path.
                        val profilePhoto = if (response.body()!!.data.isNullOrBlank())
                            "" else response.body()!!.data as String

                        if(currentUser != null) {
                            // The entity is rebuilt with every field copied from the current row
                            // except the photo. The arguments are positional, so their order must
                            // follow the UserEntitiy constructor, and a new field added there must
                            // be copied here too.
                            userDao.insert(
                                UserEntitiy(
                                    currentUser.id,
                                    currentUser.name,
                                    currentUser.cpf,
                                    profilePhoto,
                                    currentUser.bank,
                                    currentUser.ag,
                                    currentUser.cc,
                                    currentUser.userSaved,
                                    currentUser.email,
                                    currentUser.phone,
                                    currentUser.acc,
                                    currentUser.planId,
                                    currentUser.planName
                                )
                            )
                        }
                    }

                    // This runs after the local write, so observers react only once the new photo
                    // has been written to the database.
                    handleResponse(response, viewModel)
                }

                override fun onFailure(call: Call<ResponseAny<String>>, t: Throwable) {
                    DebugDorronor.Log.e(logTag, "Error: ${t.message}")
                    t.printStackTrace()
                    handleFailure(t, viewModel)
                }
            })
    }

    fun <T> requestProfile(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}cadastro/perfil")


        val requestApi = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        requestApi.getProfile()
            .enqueue(object : Callback<ResponseAny<ResponseProfile>> {
                override fun onResponse(call: Call<ResponseAny<ResponseProfile>>, response: Response<ResponseAny<ResponseProfile>>) {
                    DebugDorronor.Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                    handleResponse(response, viewModel)
                }

                override fun onFailure(call: Call<ResponseAny<ResponseProfile>>, t: Throwable) {
                    DebugDorronor.Log.e(logTag, "Error: ${t.message}")
                    t.printStackTrace()
                    handleFailure(t, viewModel)
                }
            })
    }

    fun <T> updateEmail2(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}cadastro/Atualizar/Email")
        val requestBody = (viewModel as EmailViewModel).request.value as RequestEmailUpdate?

        val requestApi = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        requestApi.updateEmail(requestBody)
            .enqueue(object : Callback<ResponseAny<ResponseDefault>> {
                override fun onResponse(
                    call: Call<ResponseAny<ResponseDefault>>,
                    response: Response<ResponseAny<ResponseDefault>>
                ) {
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

    /**
     * This method takes a PhoneViewModel directly, so only the request value is cast and no view
     * model cast can fail.
     */
    fun <T> updatePhone2(viewModel: PhoneViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}cadastro/Atualizar/Celular")
        // A request value that is not a RequestPhoneUpdate throws ClassCastException. A null value
        // is sent as a null body.
        val requestBody = viewModel.request.value as RequestPhoneUpdate?

        val requestApi = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        requestApi.updatePhone(requestBody)
            .enqueue(object : Callback<ResponseAny<ResponseDefault>> {
                override fun onResponse(
                    call: Call<ResponseAny<ResponseDefault>>,
                    response: Response<ResponseAny<ResponseDefault>>
                ) {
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
}
