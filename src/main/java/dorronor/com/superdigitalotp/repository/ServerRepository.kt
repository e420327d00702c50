/*
 * Turns view-model state into HTTP calls and feeds each reply back into that view model's
 * responseViewModel. A public method casts or reads the view model to get its request, asks
 * ConfigRetrofit for a Retrofit instance, creates an ApiService and enqueues the call, so it
 * returns before the reply arrives. Replies go through handleResponse, which marks the model as
 * server-sourced, treats only codes 200 and 201 as success, copies bearer tokens from the headers,
 * and then calls publishResponse, publishError, publishApiError or handleResponseError. Calls that
 * get no HTTP reply go through handleFailure instead. Each publish path sets success and data, or
 * success and error, before it sets notify, the value observers react to. sendOrignCampaign uses
 * its own Retrofit setup and its own checks in place of handleResponse, and updatePhotoProfile and
 * updatePhoneToken also rewrite the locally stored user.
 */
package dorronor.com.superdigitalotp.repository

import android.app.Activity
import java.net.HttpURLConnection
import java.net.UnknownHostException
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import dorronor.com.superdigitalotp.main.DorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestAuth
import dorronor.com.superdigitalotp.operations.requests.RequestAuthAuthentication
import dorronor.com.superdigitalotp.operations.requests.RequestAuthCodeValidate
import dorronor.com.superdigitalotp.operations.requests.RequestAuthFinalize
import dorronor.com.superdigitalotp.operations.requests.RequestBankLink
import dorronor.com.superdigitalotp.operations.requests.RequestBarcodeNumberPaymentSlip
import dorronor.com.superdigitalotp.operations.requests.RequestCard
import dorronor.com.superdigitalotp.operations.requests.RequestChatBot
import dorronor.com.superdigitalotp.operations.requests.RequestForgotPassword
import dorronor.com.superdigitalotp.operations.requests.RequestHistoric
import dorronor.com.superdigitalotp.operations.requests.RequestLogin
import dorronor.com.superdigitalotp.operations.requests.RequestOrignCampaign
import dorronor.com.superdigitalotp.operations.requests.RequestPasswordUpdate
import dorronor.com.superdigitalotp.operations.requests.RequestPaymentSlipAdditional
import dorronor.com.superdigitalotp.operations.requests.RequestPlan
import dorronor.com.superdigitalotp.operations.requests.RequestPromotionAccept
import dorronor.com.superdigitalotp.operations.requests.RequestSendTransfer
import dorronor.com.superdigitalotp.operations.requests.RequestSlip
import dorronor.com.superdigitalotp.operations.requests.RequestSlipEmail
import dorronor.com.superdigitalotp.operations.requests.RequestTransferCheckAccount
import dorronor.com.superdigitalotp.operations.requests.RequestTransferOtherBank
import dorronor.com.superdigitalotp.operations.responses.ResponseAccountInteropData
import dorronor.com.superdigitalotp.operations.responses.ResponseAddressByCep
import dorronor.com.superdigitalotp.operations.responses.ResponseAuthCode
import dorronor.com.superdigitalotp.operations.responses.ResponseBalance
import dorronor.com.superdigitalotp.operations.responses.ResponseBank
import dorronor.com.superdigitalotp.operations.responses.ResponseCalculateExchange
import dorronor.com.superdigitalotp.operations.responses.ResponseCardAuth
import dorronor.com.superdigitalotp.operations.responses.ResponseCardOperation
import dorronor.com.superdigitalotp.operations.responses.ResponseCardRequest
import dorronor.com.superdigitalotp.operations.responses.ResponseCardRequestConditions
import dorronor.com.superdigitalotp.operations.responses.ResponseCardVirtualData
import dorronor.com.superdigitalotp.operations.responses.ResponseChatBot
import dorronor.com.superdigitalotp.operations.responses.ResponseCheckAccount
import dorronor.com.superdigitalotp.operations.responses.ResponseCompanyPhoneData
import dorronor.com.superdigitalotp.operations.responses.ResponseCompanyPhoneValues
import dorronor.com.superdigitalotp.operations.responses.ResponseConditionsSecondWayCard
import dorronor.com.superdigitalotp.operations.responses.ResponseCountryResult
import dorronor.com.superdigitalotp.operations.responses.ResponseCurrency
import dorronor.com.superdigitalotp.operations.responses.ResponseCurrencyExchange
import dorronor.com.superdigitalotp.operations.responses.ResponseDailyLimit
import dorronor.com.superdigitalotp.operations.responses.ResponseDefault
import dorronor.com.superdigitalotp.operations.responses.ResponseExchangeList
import dorronor.com.superdigitalotp.operations.responses.ResponseExchangeTerms
import dorronor.com.superdigitalotp.operations.responses.ResponseHistoric
import dorronor.com.superdigitalotp.operations.responses.ResponseInvoice
import dorronor.com.superdigitalotp.operations.responses.ResponseInvoiceConfirmation
import dorronor.com.superdigitalotp.operations.responses.ResponseLogin
import dorronor.com.superdigitalotp.operations.responses.ResponseOrignCampaign
import dorronor.com.superdigitalotp.operations.responses.ResponseOtherBanks
import dorronor.com.superdigitalotp.operations.responses.ResponsePhoneChargeReceipt
import dorronor.com.superdigitalotp.operations.responses.ResponsePhoneContact
import dorronor.com.superdigitalotp.operations.responses.ResponsePin
import dorronor.com.superdigitalotp.operations.responses.ResponsePlanNoAuthenticated
import dorronor.com.superdigitalotp.operations.responses.ResponseProfile
import dorronor.com.superdigitalotp.operations.responses.ResponseReceipt
import dorronor.com.superdigitalotp.operations.responses.ResponseRegister
import dorronor.com.superdigitalotp.operations.responses.ResponseRegisterSteps
import dorronor.com.superdigitalotp.operations.responses.ResponseSimulateSlip
import dorronor.com.superdigitalotp.operations.responses.ResponseSlip
import dorronor.com.superdigitalotp.operations.responses.ResponseSlipHistoric
import dorronor.com.superdigitalotp.operations.responses.ResponseStateResult
import dorronor.com.superdigitalotp.operations.responses.ResponseTerm
import dorronor.com.superdigitalotp.operations.responses.ResponseTransferConditions
import dorronor.com.superdigitalotp.operations.responses.ResponseTransferReceipt
import dorronor.com.superdigitalotp.operations.responses.ResponseTripNotice
import dorronor.com.superdigitalotp.operations.responses.ResponseUniqueTicket
import dorronor.com.superdigitalotp.operations.responses.ResponseVoucherExchange
import dorronor.com.superdigitalotp.repository.api.ApiService
import dorronor.com.superdigitalotp.repository.api.ConfigRetrofit
import dorronor.com.superdigitalotp.repository.models.Error
import dorronor.com.superdigitalotp.repository.models.ResponseAny
import dorronor.com.superdigitalotp.repository.models.ResponseCardPages
import dorronor.com.superdigitalotp.repository.models.ResponseSeed
import dorronor.com.superdigitalotp.repository.models.ResponseSyncTime
import dorronor.com.superdigitalotp.repository.models.ResponseValidateDevice
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.repository.room.entities.UserEntitiy
import dorronor.com.superdigitalotp.utils.DebugDorronor
import dorronor.com.superdigitalotp.utils.DebugDorronor.Log
import dorronor.com.superdigitalotp.utils.DorronorErrorCode
import dorronor.com.superdigitalotp.utils.RegisterStep
import dorronor.com.superdigitalotp.viewmodels.AccountInteropViewModel
import dorronor.com.superdigitalotp.viewmodels.AddMoneyToCardViewModel
import dorronor.com.superdigitalotp.viewmodels.AddPhoneViewModel
import dorronor.com.superdigitalotp.viewmodels.AddressViewModel
import dorronor.com.superdigitalotp.viewmodels.AuthViewModel
import dorronor.com.superdigitalotp.viewmodels.BalanceViewModel
import dorronor.com.superdigitalotp.viewmodels.BankLinkViewModel
import dorronor.com.superdigitalotp.viewmodels.BankListViewModel
import dorronor.com.superdigitalotp.viewmodels.BlockCardViewModel
import dorronor.com.superdigitalotp.viewmodels.CalculateExchangeViewModel
import dorronor.com.superdigitalotp.viewmodels.CancelCardViewModel
import dorronor.com.superdigitalotp.viewmodels.CardAssociateViewModel
import dorronor.com.superdigitalotp.viewmodels.CardAuthViewModel
import dorronor.com.superdigitalotp.viewmodels.CardConditionsViewModel
import dorronor.com.superdigitalotp.viewmodels.CardDataVirtualViewModel
import dorronor.com.superdigitalotp.viewmodels.CardRequestViewModel
import dorronor.com.superdigitalotp.viewmodels.CardsViewModel
import dorronor.com.superdigitalotp.viewmodels.CepViewModel
import dorronor.com.superdigitalotp.viewmodels.ChangePlanViewModel
import dorronor.com.superdigitalotp.viewmodels.ChatBotViewModel
import dorronor.com.superdigitalotp.viewmodels.CheckCpfViewModel
import dorronor.com.superdigitalotp.viewmodels.CompanyPhoneFromDddViewModel
import dorronor.com.superdigitalotp.viewmodels.CompanyPhoneValuesViewModel
import dorronor.com.superdigitalotp.viewmodels.ConditionsSecondWayCardViewModel
import dorronor.com.superdigitalotp.viewmodels.ConfirmExchangeViewModel
import dorronor.com.superdigitalotp.viewmodels.ContractTermsExchangeViewModel
import dorronor.com.superdigitalotp.viewmodels.DeletePhoneViewModel
import dorronor.com.superdigitalotp.viewmodels.EmailSlipViewModel
import dorronor.com.superdigitalotp.viewmodels.EmailViewModel
import dorronor.com.superdigitalotp.viewmodels.EnableCardViewModel
import dorronor.com.superdigitalotp.viewmodels.FavouriteContactsViewModel
import dorronor.com.superdigitalotp.viewmodels.ForgotPasswordCardViewModel
import dorronor.com.superdigitalotp.viewmodels.HistoricViewModel
import dorronor.com.superdigitalotp.viewmodels.LoginViewModel
import dorronor.com.superdigitalotp.viewmodels.OrignCampaignViewModel
import dorronor.com.superdigitalotp.viewmodels.OtherBanksViewModel
import dorronor.com.superdigitalotp.viewmodels.PasswordForgotViewModel
import dorronor.com.superdigitalotp.viewmodels.PasswordUpdateViewModel
import dorronor.com.superdigitalotp.viewmodels.PaymentSlipViewModel
import dorronor.com.superdigitalotp.viewmodels.PhoneTokenRequestCodeViewModel
import dorronor.com.superdigitalotp.viewmodels.PhoneTokenVerifyCodeViewModel
import dorronor.com.superdigitalotp.viewmodels.PhoneTokenViewModel
import dorronor.com.superdigitalotp.viewmodels.PhoneVerifyViewModel
import dorronor.com.superdigitalotp.viewmodels.PhoneViewModel
import dorronor.com.superdigitalotp.viewmodels.PlanViewModel
import dorronor.com.superdigitalotp.viewmodels.PromotionAcceptViewModel
import dorronor.com.superdigitalotp.viewmodels.RatingViewModel
import dorronor.com.superdigitalotp.viewmodels.ReceiptViewModel
import dorronor.com.superdigitalotp.viewmodels.RechargePhoneViewModel
import dorronor.com.superdigitalotp.viewmodels.RegisterViewModel
import dorronor.com.superdigitalotp.viewmodels.RequestAuthViewModel
import dorronor.com.superdigitalotp.viewmodels.RequestTimerServerViewModel
import dorronor.com.superdigitalotp.viewmodels.RetrieveMoneyFromCardViewModel
import dorronor.com.superdigitalotp.viewmodels.SecondWayRequestCardViewModel
import dorronor.com.superdigitalotp.viewmodels.SimulateSlipViewModel
import dorronor.com.superdigitalotp.viewmodels.StatusCpfViewModel
import dorronor.com.superdigitalotp.viewmodels.StatusEmailViewModel
import dorronor.com.superdigitalotp.viewmodels.StatusPhoneViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel
import dorronor.com.superdigitalotp.viewmodels.TermViewModel
import dorronor.com.superdigitalotp.viewmodels.TicketAddViewModel
import dorronor.com.superdigitalotp.viewmodels.TicketAllViewModel
import dorronor.com.superdigitalotp.viewmodels.TicketDeleteViewModel
import dorronor.com.superdigitalotp.viewmodels.TicketInfoViewModel
import dorronor.com.superdigitalotp.viewmodels.TicketRechardViewModel
import dorronor.com.superdigitalotp.viewmodels.TransferConditionsViewModel
import dorronor.com.superdigitalotp.viewmodels.TransferViewModel
import dorronor.com.superdigitalotp.viewmodels.TripNoticeViewlModel
import dorronor.com.superdigitalotp.viewmodels.UfViewModel
import dorronor.com.superdigitalotp.viewmodels.UpdatePasswordCardViewModel
import dorronor.com.superdigitalotp.viewmodels.UpdatePhotoProfileViewModel
import dorronor.com.superdigitalotp.viewmodels.ValidateAuthCodeViewModel
import dorronor.com.superdigitalotp.viewmodels.ValidateBarcodeNumberViewModel
import dorronor.com.superdigitalotp.viewmodels.ValidateDeviceViewModel

// Sends authentication, token, login and password requests to the server and passes the outcome on.
class ServerRepository {

    /**
     * Tag for the log lines written by the request methods and the shared handlers. Filtering on
     * it shows, for each call, the logged path, the reply code and body, or the failure message.
     */
    private val logTag = "SERVER"

    /**
     * Asks the server to send an authentication code, choosing the route from the view model's
     * subject. The method returns as soon as the call is queued. The outcome reaches the view
     * model later through handleResponse or handleFailure, so callers must observe
     * responseViewModel rather than expect a result here.
     */
    fun <T> sendRequestAuthCode(viewModel: RequestAuthViewModel<T>) {
        DebugDorronor.Log.i(
            logTag,
            "${DorroNor.URL_BASE}token/sendauthPreCadastro"
        )
        DebugDorronor.Log.i("TAG", "sendRequestAuthCode")

        val apiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        // Subjects PRE_REGISTER, TOKEN_EMAIL and TOKEN_PHONE go to the pre-register route with a
        // three-field RequestAuth of by, subject and value. Every other subject, including an
        // unknown code, takes the else branch, whose RequestAuthAuthentication also carries the
        // CPF. Example: a TOKEN_PHONE subject is sent without any CPF, while an authentication
        // subject sends getCPF() as a fourth field.
        val requestAuthCode = when (viewModel.getSubject()) {
            DorroNor.SubjectAuthenticate.PRE_REGISTER.code,
            DorroNor.SubjectAuthenticate.TOKEN_EMAIL.code,
            DorroNor.SubjectAuthenticate.TOKEN_PHONE.code
            -> {
                apiService.requestAuthCodePreRegister(
                    RequestAuth(
                        viewModel.getBy(),
                        viewModel.getSubject(),
                        viewModel.getValue()
                    )
                )
            }
            else -> {
                // The CPF is passed as the last constructor argument, so the four values must stay
                // in by, subject, value, CPF order to match RequestAuthAuthentication.
                apiService.requestAuthCodeTokenAuthentication(
                    RequestAuthAuthentication(
                        viewModel.getBy(),
                        viewModel.getSubject(),
                        viewModel.getValue(),
                        viewModel.getCPF()
                    )
                )
            }
        }

        // Both when branches yield a Call of the same ResponseAny<ResponseDefault> type, which
        // lets this single callback serve either route. Retrofit invokes exactly one of onFailure
        // or onResponse for each enqueued call.
        requestAuthCode.enqueue(object : Callback<ResponseAny<ResponseDefault>> {
            override fun onFailure(
                call: Call<ResponseAny<ResponseDefault>>,
                throwable: Throwable
            ) {
                DebugDorronor.Log.e(logTag, "Error: ${throwable.message}")
                throwable.printStackTrace()

                // onFailure covers calls that never produced an HTTP reply, such as an unresolved
                // host, a timeout or an I/O error. handleFailure turns the throwable into an Error
                // with code 0 or 404 and publishes it.
                handleFailure(throwable, viewModel)
            }

            override fun onResponse(
                call: Call<ResponseAny<ResponseDefault>>,
                response: Response<ResponseAny<ResponseDefault>>
            ) {
                DebugDorronor.Log.i(
                    logTag,
                    "response/ code:${response.code()}, body=${response.body()}"
                )

                // Every HTTP reply lands here, including 4xx and 5xx codes, not in onFailure.
                // handleResponse is what decides whether the reply counts as success and which
                // error, if any, to publish.
                handleResponse(response, viewModel)
            }

        })
    }

    /**
     * Sends phone hash, email hash, password and device id together as one RequestAuthFinalize. A
     * successful reply publishes its ResponseSeed as the view model's data. All four values are
     * passed by position, so their order must match the RequestAuthFinalize constructor.
     */
    fun <T> sendAuth(viewModel: AuthViewModel<T>) {
        DebugDorronor.Log.i(
            logTag,
            "${DorroNor.URL_BASE}token/sendauth"
        )
        val apiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        // The request is built when this method runs, so values changed on the view model
        // afterwards are not part of this call.
        val auth = apiService.auth(
            RequestAuthFinalize(
                viewModel.getPhoneHash(),
                viewModel.getEmailHash(),
                viewModel.getPassword(),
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
     * Checks a code the user typed. Unlike sendRequestAuthCode, only PRE_REGISTER takes the
     * pre-register route here, so TOKEN_EMAIL and TOKEN_PHONE codes are validated on the
     * token/validateauth route. Both routes receive the same four-field RequestAuthCodeValidate of
     * by, subject, value and code.
     */
    fun <T> validateAuthCode(viewModel: ValidateAuthCodeViewModel<T>) {
        // Declared without a value and assigned exactly once in each when branch, which Kotlin
        // accepts as definite assignment for a val. It is used only to build the log line after
        // the when.
        val endpoint: String
        val apiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        // The when is an expression: each branch assigns endpoint and then yields its Call as the
        // branch value.
        val validateAuthCode = when (viewModel.getSubject()) {
            DorroNor.SubjectAuthenticate.PRE_REGISTER.code
            -> {
                endpoint = "token/validateauthPreCadastro"
                apiService.validateCodePreRegister(
                    RequestAuthCodeValidate(
                        viewModel.getBy(),
                        viewModel.getSubject(),
                        viewModel.getMvalue(),
                        viewModel.getCode()
                    )
                )
            }
            else -> {
                endpoint = "token/validateauth"
                apiService.validateCodeTokenAuthenticatio(
                    RequestAuthCodeValidate(
                        viewModel.getBy(),
                        viewModel.getSubject(),
                        viewModel.getMvalue(),
                        viewModel.getCode()
                    )
                )
            }
        }

        // Logged after the when because the endpoint is known only once a branch has run. The
        // logged path is text kept in this method and is not read from the ApiService route.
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
        // Sends no request data and publishes the ResponseSyncTime of a successful reply as the
        // view model's data. No view-model-specific step runs before handleResponse.
        DebugDorronor.Log.i(
            logTag,
            "${DorroNor.URL_BASE}token/synctime"
        )
        val apiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        // The call is built and enqueued in one chain, so no Call reference is kept and this
        // method cannot cancel it afterwards.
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
    fun <T> validateDevice(viewModel: ValidateDeviceViewModel<T>){
        // Sends a call with no arguments, so nothing is read from the view model before sending. A
        // successful reply publishes its ResponseValidateDevice as data.
        DebugDorronor.Log.i(
            logTag,
            "${DorroNor.URL_BASE}token/validatedevice"
        )
        val apiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        // Each call builds a fresh ApiService from initRetrofit rather than reusing one, matching
        // the pattern of the other request methods.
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

    /**
     * Looks up the registration status for the view model's CPF. The logged path keeps the {cpf}
     * placeholder and does not show the value actually sent.
     */
    fun <T> checkCpf(viewModel: CheckCpfViewModel<T>) {
        DebugDorronor.Log.i(
            logTag,
            "${DorroNor.URL_BASE}cadastro/{cpf}/obterstatuscadastro"
        )
        val apiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        // getCpf() gives the text "null" when no CPF was set, and that text is then sent.
        val checkCpf = apiService.checkCpf(viewModel.getCpf())
        // The reply's data is a ResponseRegister.
        checkCpf.enqueue(object : Callback<ResponseAny<ResponseRegister>> {
            override fun onResponse(
                call: Call<ResponseAny<ResponseRegister>>,
                response: Response<ResponseAny<ResponseRegister>>
            ) {
                DebugDorronor.Log.i(
                    logTag,
                    "code: ${response.code()}, body: ${response.body()}"
                )
                // fromLocal is cleared only when a reply arrives. On failure it keeps its previous
                // value, because handleFailure does not touch the source flags.
                viewModel.fromLocal = false
                handleResponse(response, viewModel)
            }

            override fun onFailure(
                call: Call<ResponseAny<ResponseRegister>>,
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
        // Builds RequestLogin from CPF, password and the save-user-data choice. On success
        // handleResponse takes its LoginViewModel branch, which reads the token, the claims and
        // the acc value from the reply headers before publishing the ResponseLogin.
        DebugDorronor.Log.i(
            logTag,
            "${DorroNor.URL_BASE}autenticacao"
        )
        val apiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        // A null password is replaced with an empty string, so the request always carries a String
        // for it.
        val login = apiService.login(
            RequestLogin(
                viewModel.getCpf(),
                viewModel.getPassword() ?: "",
                viewModel.getSaveUserData()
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
     * Sends CPF, email, phone and birth date together in one RequestForgotPassword. A successful
     * reply publishes its ResponseDefault, and a reply with success false publishes the server's
     * error object.
     */
    fun <T> forgotPassword(viewModel: PasswordForgotViewModel<T>) {
        DebugDorronor.Log.i(
            logTag,
            "${DorroNor.URL_BASE}autenticacao/esqueci"
        )
        val apiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        // The four fields are positional, so their order must match RequestForgotPassword: CPF,
        // email, phone, birth date.
        val forgotPassword = apiService.passwordForgot(
            RequestForgotPassword(
                viewModel.getCpf(),
                viewModel.getEmail(),
                viewModel.getPhone(),
                viewModel.getBirthdate()
            )
        )

        forgotPassword.enqueue(object : Callback<ResponseAny<ResponseDefault>> {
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
     * Sends the temporary password and the new one as a RequestPasswordUpdate. The log line shows
     * only the base URL, with no route appended.
     */
    fun <T> updatePassword(viewModel: PasswordUpdateViewModel<T>) {
        DebugDorronor.Log.i(
            logTag,
            "${DorroNor.URL_BASE}"
        )
        val apiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        // The temporary password comes first and the new password second; swapping them would
        // still compile, since both are passed by position.
        val updatePassword =
            apiService.passwordUpdate(
                RequestPasswordUpdate(
                    viewModel.getTemporaryPassword(),
                    viewModel.getNewPassword()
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
     * Loads the account balances as a list of ResponseBalance.
     */
    fun <T> loadBalance(model: BalanceViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}")
        val api = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        api.balance().enqueue(object : Callback<ResponseAny<List<ResponseBalance>>> {
            override fun onResponse(call: Call<ResponseAny<List<ResponseBalance>>>, response: Response<ResponseAny<List<ResponseBalance>>>) {
                DebugDorronor.Log.i(logTag, "getBalance code: ${response.code()}, body: ${response.body()}")
                // setIsCash(false) runs before the reply is published, so an observer woken by
                // notify already sees the flag cleared. A failed call leaves the flag as it was.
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

    /**
     * Loads the transaction history as a ResponseHistoric and clears the cash flag on any reply,
     * the same as loadBalance.
     */
    fun <T> loadHistoric(model: HistoricViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}")
        val api = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        // The request may be null. It is passed as is to historic, and no default request is built
        // here.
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

    /**
     * Loads one receipt by the id held in the view model and publishes its ResponseReceipt.
     */
    fun <T> loadReceipt(model: ReceiptViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}")
        val api = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        // getId()!! throws NullPointerException before any call is made when the view model has no
        // id, so callers must set it first.
        api.receipt(model.getId()!!).enqueue(object : Callback<ResponseAny<ResponseReceipt>> {
            override fun onResponse(call: Call<ResponseAny<ResponseReceipt>>, response: Response<ResponseAny<ResponseReceipt>>) {
                DebugDorronor.Log.i(logTag, "getReceipt code: ${response.code()}, body: ${response.body()}")
                // Logs the body a second time as JSON through Gson, which shows the serialized
                // field names instead of the toString output of the line above.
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

    /**
     * Loads the list of plans, choosing between the authenticated and the public route from the
     * view model's login state.
     */
    fun <T> loadPlans(model: PlanViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}")
        val api = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        // Logged-in users get the authenticated plan list, others the public one
        val call = if (model.loginAuthenticated.value == true) api.plans() else api.plansNoAuthenticated()
        // Both routes return the same List<ResponsePlanNoAuthenticated>, so one callback serves
        // either one. A loginAuthenticated value of null counts as not logged in, since only true
        // selects api.plans().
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

    /**
     * Changes the user's plan. The reply's data is a nullable String, published as it arrives.
     */
    fun <T> changePlan(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}plano/alterarplano")
        // A view model of any other class throws ClassCastException here. The request value must
        // also be a non-null RequestPlan, or the cast on the next line throws before the call is
        // built.
        val model = viewModel as ChangePlanViewModel<T>
        val api = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        val call =
            api.changePlan(model.request.value as RequestPlan)

        // The callback type allows a null String as data, so observers must handle a missing
        // value.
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
     * Sends the ResponseRegisterSteps held in responseViewModel.data to the route for the current
     * registerStep: PRE_REGISTER, REGISTER, FINALIZE_REGISTER or COMPLETE_FREEMIUM. The data value
     * must be a ResponseRegisterSteps, or each branch's cast throws. The registration object is
     * edited in place before sending, so those edits stay in the object the view model holds.
     */
    fun <T> register(baseModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, DorroNor.URL_BASE)
        val model = baseModel as RegisterViewModel
        val api = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        // Starts null and is filled by whichever of the three non-pre-register steps matches.
        var call: Call<ResponseAny<ResponseDefault?>>? = null

        // PRE_REGISTER is handled apart from the other steps.
        if (baseModel.registerStep.value == RegisterStep.PRE_REGISTER) {
            val registerData = ((baseModel).responseViewModel.data.value as ResponseRegisterSteps)
            // A null email is turned into an empty string, so the email is never sent as null in
            // the first step. The change stays in the shared registration object.
            if (registerData.email.isNullOrEmpty()) {
                registerData.email = ""
            }
            // PRE_REGISTER returns ResponseAny<Any> rather than ResponseAny<ResponseDefault?>, so
            // it needs its own callback instead of the shared call below.
            api.registerStepOne(registerData).enqueue(object : Callback<ResponseAny<Any>> {
                override fun onResponse(call: Call<ResponseAny<Any>>, response: Response<ResponseAny<Any>>) {
                    DebugDorronor.Log.i(logTag, "register code: ${response.code()}, body: ${response.body()}")
                    // fromRoom is cleared only when a reply arrives; on failure the source flags
                    // keep their earlier values.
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
            // Any step other than the three below, including a null step, leaves call null, and
            // the call!! further down then throws NullPointerException.
            when {
                baseModel.registerStep.value == RegisterStep.REGISTER -> {
                    val registerData = ((baseModel).responseViewModel.data.value as ResponseRegisterSteps)
                    // apply stores the created Call in the outer var. Nothing is enqueued until
                    // after the when, so all three steps share the one callback below.
                    api.register(registerData).apply { call = this }
                }
                baseModel.registerStep.value == RegisterStep.FINALIZE_REGISTER -> {
                    val registerData = ((baseModel).responseViewModel.data.value as ResponseRegisterSteps)
                    // FINALIZE_REGISTER sends only the nested requestRegisterFinalize, not the
                    // whole registration object.
                    api.registerFinalize(registerData.requestRegisterFinalize).apply { call = this }
                }
                baseModel.registerStep.value == RegisterStep.COMPLETE_FREEMIUM -> {
                    val registerData = ((baseModel).responseViewModel.data.value as ResponseRegisterSteps)
                    // Moves the document and first address values into their "2" fields before sending
                    if (!registerData.docFront.isNullOrEmpty()){
                        // Document values are moved: the value goes to the "2" field and the
                        // original is blanked. Example: docFront "abc" with docFront2 null becomes
                        // docFront "" and docFront2 "abc". A null or empty docFront leaves both
                        // fields untouched.
                        registerData.docFront2 = registerData.docFront
                        registerData.docFront = ""
                    }
                    // docBack follows the same move as docFront, separately, so one document can
                    // be moved while the other is skipped.
                    if (!registerData.docBack.isNullOrEmpty()){
                        registerData.docBack2 = registerData.docBack
                        registerData.docBack = ""
                    }
                    // Only the first address is touched, and its values are copied, not moved:
                    // publicPlace, stateId and typeAddress keep their values while their "2"
                    // fields get duplicates. A null list, an empty list or a null first entry
                    // skips the copy.
                    if(registerData.address != null){
                        if(registerData.address!!.size > 0){
                            if(registerData.address!![0] !=null) {
                                registerData.address!![0].publicPlace2= registerData.address!![0].publicPlace
                                registerData.address!![0].stateId2= registerData.address!![0].stateId
                                registerData.address!![0].typeAddress2= registerData.address!![0].typeAddress
                            }
                        }
                    }
                    // The registration object is sent after the document and address fields are
                    // rewritten, so the server receives the moved values.
                    api.registerCompleteFreemium(registerData).apply { call = this }
                }
            }

            // call!! relies on one of the three steps above having set it. REGISTER,
            // FINALIZE_REGISTER and COMPLETE_FREEMIUM replies all publish a nullable
            // ResponseDefault.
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

    /**
     * Loads the list of ResponseBank.
     */
    fun <T> loadBanks(model: BankListViewModel<T>) {
        DebugDorronor.Log.i(logTag, DorroNor.URL_BASE)
        val api = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        api.banks().enqueue(object : Callback<ResponseAny<List<ResponseBank>>> {
            override fun onResponse(call: Call<ResponseAny<List<ResponseBank>>>, response: Response<ResponseAny<List<ResponseBank>>>) {
                DebugDorronor.Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                // fromRoom is set false before publishing, so observers can tell that the list
                // came from the server. A failed call leaves the flag as it was.
                model.fromRoom = false
                handleResponse(response, model)
            }
            override fun onFailure(call: Call<ResponseAny<List<ResponseBank>>>, t: Throwable) {
                DebugDorronor.Log.e(logTag, "Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, model)
            }
        })
    }


    /**
     * Looks up an address by CEP and publishes the ResponseAddressByCep.
     */
    fun <T> searchCep(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}")
        // A bare as-cast checks the class and smart-casts viewModel, so the next lines can read
        // cep. A wrong class throws ClassCastException before any request.
        viewModel as CepViewModel
        val retrofit = ConfigRetrofit.initRetrofit()
        val requestService = retrofit.create(ApiService::class.java)
        // toString() on a null cep value yields the text "null", which is then sent as the CEP.
        val call = requestService.getCepData(viewModel.cep.value.toString())
        call.enqueue(object : Callback<ResponseAny<ResponseAddressByCep>> {
            override fun onResponse(call: Call<ResponseAny<ResponseAddressByCep>>,
                                    response: Response<ResponseAny<ResponseAddressByCep>>) {
                DebugDorronor.Log.i(logTag, "searchCep code: ${response.code()}, body: ${response.body().toString()}")
                handleResponse(response, viewModel)
            }

            override fun onFailure(call: Call<ResponseAny<ResponseAddressByCep>>, t: Throwable) {
                DebugDorronor.Log.e(logTag, "searchCep Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, viewModel)
            }
        })
    }

    /**
     * Loads payment slip information with no request arguments and publishes a ResponseInvoice.
     */
    fun <T> getInfoPaymentSlip(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}")
        viewModel as PaymentSlipViewModel
        val retrofit = ConfigRetrofit.initRetrofit()
        val requestService = retrofit.create(ApiService::class.java)
        val call = requestService.getInfoPaymentSlip()
        call.enqueue(object : Callback<ResponseAny<ResponseInvoice>> {
            override fun onResponse(call: Call<ResponseAny<ResponseInvoice>>,
                                    response: Response<ResponseAny<ResponseInvoice>>) {
                // The null check is there only for the log line, whose !! would otherwise throw.
                // handleResponse still runs for a null body and reports it as an error with the
                // reply's code.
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

    /**
     * Pays a slip with the request from getRequest and publishes the ResponseInvoiceConfirmation
     * of a successful reply.
     */
    fun <T> executePaymentSlip(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}")
        viewModel as PaymentSlipViewModel
        val retrofit = ConfigRetrofit.initRetrofit()
        val requestService = retrofit.create(ApiService::class.java)
        // The request is taken at call time; later changes to the view model do not alter the call
        // already queued.
        val call = requestService.executePaymentSlip(viewModel.getRequest())
        call.enqueue(object : Callback<ResponseAny<ResponseInvoiceConfirmation>> {
            override fun onResponse(call: Call<ResponseAny<ResponseInvoiceConfirmation>>,
                                    response: Response<ResponseAny<ResponseInvoiceConfirmation>>) {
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

    /**
     * Validates a typed barcode and publishes the ResponseInvoice that the server derives from it.
     */
    fun <T> validateBarcodeNumber(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}")
        viewModel as ValidateBarcodeNumberViewModel
        val retrofit = ConfigRetrofit.initRetrofit()
        val requestService = retrofit.create(ApiService::class.java)
        // The barcode is sent as text inside RequestBarcodeNumberPaymentSlip. A null barCode value
        // becomes the text "null".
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

    /**
     * Sends additional slip data taken from the current invoice and publishes the updated
     * ResponseInvoice.
     */
    fun <T> validatePaymentSlipAdditional(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}")
        viewModel as PaymentSlipViewModel
        val retrofit = ConfigRetrofit.initRetrofit()
        val requestService = retrofit.create(ApiService::class.java)

        // The invoice is read once, so the null check and the ten copied fields come from the same
        // value.
        val invoice = viewModel.invoice.value

        // A null invoice sends a null request. Otherwise ten invoice fields are copied by position
        // in this order: maturity, nominal value, updated value, canChange, trafficTicket,
        // discount, assignor, barcode, identification and protocolId.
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

    /**
     * Loads the states as a ResponseStateResult.
     */
    fun <T> loadUfs(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}")
        // The cast only checks that the view model is a UfViewModel; no member of it is read.
        viewModel as UfViewModel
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

    /**
     * Checks the status of an email. checkStatusCpf and checkStatusPhone below have the same shape
     * and differ only in view model class and ApiService method.
     */
    fun <T> checkStatusEmail(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}")
        viewModel as StatusEmailViewModel
        val retrofit = ConfigRetrofit.initRetrofit()
        val requestService = retrofit.create(ApiService::class.java)
        // getResquest() is sent as it returns; nothing is validated here.
        val call = requestService.checkStatusEmail(viewModel.getResquest())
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

    /**
     * Checks the status of a CPF with the StatusCpfViewModel's request and publishes a
     * ResponseDefault.
     */
    fun <T> checkStatusCpf(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}")
        viewModel as StatusCpfViewModel
        val retrofit = ConfigRetrofit.initRetrofit()
        val requestService = retrofit.create(ApiService::class.java)
        val call = requestService.checkStatusCpf(viewModel.getResquest())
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

    /**
     * Checks the status of a phone with the StatusPhoneViewModel's request and publishes a
     * ResponseDefault.
     */
    fun <T> checkStatusPhone(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}")
        viewModel as StatusPhoneViewModel
        val retrofit = ConfigRetrofit.initRetrofit()
        val requestService = retrofit.create(ApiService::class.java)
        val call = requestService.checkStatusPhone(viewModel.getResquest())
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

    /**
     * Links a bank account for a transfer load by sending the bank and value held in the view
     * model.
     */
    fun <T> linkBankAccount(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}carga/transferencia")
        viewModel as BankLinkViewModel
        val retrofit = ConfigRetrofit.initRetrofit()
        val requestService = retrofit.create(ApiService::class.java)
        // Either bank or value may be null and is passed through into RequestBankLink unchanged.
        val call = requestService.bankLink(RequestBankLink(viewModel.bank.value, viewModel.value.value))
        // The reply's data is untyped (Any), so observers must know its shape themselves.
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



    /**
     * Loads account interop data and publishes a ResponseAccountInteropData.
     */
    fun <T> loadAccountInterop(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, DorroNor.URL_BASE + "")

        (viewModel as AccountInteropViewModel)

        // The cast statement above serves only as a type check: no member of it is read, but a
        // wrong class throws ClassCastException before the request starts.
        val requestApi = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        // The call has no arguments, so all data comes from the server.
        requestApi.getAccountBankInteropData()
            .enqueue(object : Callback<ResponseAny<ResponseAccountInteropData>> {
                override fun onResponse(
                    call: Call<ResponseAny<ResponseAccountInteropData>>,
                    response: Response<ResponseAny<ResponseAccountInteropData>>
                ) {
                    DebugDorronor.Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                    handleResponse(response, viewModel)
                }

                override fun onFailure(
                    call: Call <ResponseAny<ResponseAccountInteropData>>, t: Throwable
                ) {
                    DebugDorronor.Log.e(logTag, "Error: ${t.message}")
                    t.printStackTrace()
                    handleFailure(t, viewModel)
                }
            })
    }

    /**
     * sendTransfer, sendTransferOtherBank and checkTransferAccount read the same
     * requestSendTransfer field but cast it to different request classes. The caller must store
     * the class that matches the method it calls; a mismatch throws ClassCastException before
     * anything is sent.
     */
    fun <T> sendTransfer(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, DorroNor.URL_BASE + "")

        val requestApi = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        // A missing request fails the cast instead of being skipped
        (viewModel as TransferViewModel).requestSendTransfer.value.let {

            // A successful transfer publishes a ResponseTransferReceipt.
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
     * Same flow as sendTransfer, but the stored request must be a RequestTransferOtherBank and the
     * transferOtherBank route is used.
     */
    fun <T> sendTransferOtherBank(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, DorroNor.URL_BASE + "")

        val requestApi = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        (viewModel as TransferViewModel).requestSendTransfer.value.let {

            // The reply type is the same ResponseTransferReceipt as for transfers within the bank,
            // so one screen can show either receipt.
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
     * Checks a destination account before a transfer. The stored request must be a
     * RequestTransferCheckAccount.
     */
    fun <T> checkTransferAccount(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, DorroNor.URL_BASE + "")

        val requestApi = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        (viewModel as TransferViewModel).requestSendTransfer.value.let {

            // The reply carries a ResponseCheckAccount, not a receipt.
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
     * Loads the terms text as a ResponseTerm.
     */
    fun <T> loadTerm(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, DorroNor.URL_BASE + "")

        val requestApi = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        (viewModel as TermViewModel)

        // The call takes no arguments; the cast above only rejects view models of other classes.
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
     * Loads the list of other banks as a list of ResponseOtherBanks.
     */
    fun <T> loadOtherBanks(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, DorroNor.URL_BASE + "")

        val requestApi = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        (viewModel as OtherBanksViewModel)

        // The cast above only checks the class, as in loadTerm.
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
     * Asks which conditions apply to a card request and publishes a ResponseCardRequestConditions.
     */
    fun <T> requestCardConditions(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, DorroNor.URL_BASE + "")

        val requestApi = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        (viewModel as CardConditionsViewModel)

        // request is read from the view model property itself, not from a .value, at the moment
        // the call is built.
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
     * Requests a card with the CardRequestViewModel's request and publishes a ResponseCardRequest.
     */
    fun <T> requestCard(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, DorroNor.URL_BASE + "cartao/solicitar")

        val requestApi = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        (viewModel as CardRequestViewModel)

        requestApi.requestCard((viewModel).request).enqueue(object : Callback<ResponseAny<ResponseCardRequest>> {
            override fun onResponse(
                call: Call<ResponseAny<ResponseCardRequest>>,
                response: Response<ResponseAny<ResponseCardRequest>>
            ) {
                // toString() on a missing body prints "null" instead of throwing.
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
     * Asks whether the user has a default card.
     */
    fun <T> checkHasDefaultCard(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, DorroNor.URL_BASE + "cartao/possuicartaoprincipal")

        val requestApi = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        // No cast is made, so any SuperViewModel is accepted, and observers of data receive the
        // Boolean from the reply.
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

    /**
     * Loads the user's cards as a ResponseCardPages.
     */
    fun <T> loadCards(viewModel: SuperViewModel<T>) {
        // The log shows the path template with its placeholder; the page size actually sent is
        // viewModel.registerPerPage.
        DebugDorronor.Log.i(logTag, DorroNor.URL_BASE + "cartao/{registrosPorPagina}/obterCartoes/1")

        val requestApi = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        (viewModel as CardsViewModel)

        // registerPerPage is read once, when the call is built.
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



    // ASSOCIAR CARTÃO FISICO
    fun <T> associateCard(viewModel: SuperViewModel<T>) {
        // This line only logs the path text. The URL actually requested comes from the ApiService
        // declaration for cardAssociate, so the two are not tied together. Log here is
        // DebugDorronor.Log from this project, not android.util.Log.
        Log.i(logTag, DorroNor.URL_BASE + "cartao/associar")

        // The cast result is used only to read request; the callbacks pass the original viewModel,
        // which is the same object.
        val model = viewModel as CardAssociateViewModel
        val api: ApiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        // Assigning to a typed val makes a mismatch between the ApiService return type and this
        // callback's type fail at compile time.
        val call: Call<ResponseAny<ResponseDefault>> = api.cardAssociate(model.request)
        call.enqueue(object : Callback<ResponseAny<ResponseDefault>> {
            override fun onResponse(call: Call<ResponseAny<ResponseDefault>>, response: Response<ResponseAny<ResponseDefault>>) {
                Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                handleResponse(response, viewModel)
            }
            override fun onFailure(call: Call<ResponseAny<ResponseDefault>>, t: Throwable) {
                Log.e(logTag, "Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, viewModel)
            }
        })
    }

    // OBTER DADOS DO CARTÃO VIRTUAL
    fun <T> loadVirtualCardData(viewModel: SuperViewModel<T>) {
        // Loads the virtual card data and publishes a ResponseCardVirtualData.
        Log.i(logTag, DorroNor.URL_BASE + "cartao/virtual")

        val model = viewModel as CardDataVirtualViewModel
        val api: ApiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        // The request comes from the CardDataVirtualViewModel property at call time.
        val call: Call<ResponseAny<ResponseCardVirtualData>> = api.getDataCardVirtual(model.request)
        call.enqueue(object : Callback<ResponseAny<ResponseCardVirtualData>> {
            override fun onResponse(call: Call<ResponseAny<ResponseCardVirtualData>>, response: Response<ResponseAny<ResponseCardVirtualData>>) {
                Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                handleResponse(response, viewModel)
            }
            override fun onFailure(call: Call<ResponseAny<ResponseCardVirtualData>>, t: Throwable) {
                Log.e(logTag, "Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, viewModel)
            }
        })
    }


    // ATLERAR SENHA DO CARTAO FISICO
    fun <T> updateCardPassword(viewModel: SuperViewModel<T>) {
        // Changes the physical card password with the UpdatePasswordCardViewModel's request and
        // publishes a ResponseDefault.
        Log.i(logTag, DorroNor.URL_BASE + "seguranca/senha/cartao/esqueci")

        val model = viewModel as UpdatePasswordCardViewModel
        val api: ApiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        val call: Call<ResponseAny<ResponseDefault>> = api.updatePasswordCard(model.request)
        call.enqueue(object : Callback<ResponseAny<ResponseDefault>> {
            override fun onResponse(call: Call<ResponseAny<ResponseDefault>>, response: Response<ResponseAny<ResponseDefault>>) {
                Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                handleResponse(response, viewModel)
            }
            override fun onFailure(call: Call<ResponseAny<ResponseDefault>>, t: Throwable) {
                Log.e(logTag, "Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, viewModel)
            }
        })
    }


    // ESQUECI A SENHA
    fun <T> requestCardPasswordReset(viewModel: SuperViewModel<T>) {
        // Starts a card password reset and publishes a ResponsePin.
        Log.i(logTag, DorroNor.URL_BASE + "seguranca/senha/cartao/esqueci")

        val model = viewModel as ForgotPasswordCardViewModel
        val api: ApiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        // Unlike updateCardPassword, the reply's data is a ResponsePin rather than a
        // ResponseDefault.
        val call: Call<ResponseAny<ResponsePin>> = api.forgotPasswordCard(model.request)
        call.enqueue(object : Callback<ResponseAny<ResponsePin>> {
            override fun onResponse(call: Call<ResponseAny<ResponsePin>>, response: Response<ResponseAny<ResponsePin>>) {
                Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                handleResponse(response, viewModel)
            }
            override fun onFailure(call: Call<ResponseAny<ResponsePin>>, t: Throwable) {
                Log.e(logTag, "Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, viewModel)
            }
        })
    }


    // VERIFICAR CONDIÇÕES PARA SEGUNDA VIA DO CARTAO
    fun <T> checkSecondWayCardConditions(viewModel: SuperViewModel<T>) {
        // Checks the conditions for a second copy of the card.
        Log.i(logTag, DorroNor.URL_BASE + "cartao/solicitar/segundavia/condicoes")

        val model = viewModel as ConditionsSecondWayCardViewModel
        val api: ApiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        // The reply carries a ResponseConditionsSecondWayCard, which observers read before
        // deciding whether to call requestSecondWayCard.
        val call: Call<ResponseAny<ResponseConditionsSecondWayCard>> = api.conditionsRequestSecondWayCard(model.request)
        call.enqueue(object : Callback<ResponseAny<ResponseConditionsSecondWayCard>> {
            override fun onResponse(call: Call<ResponseAny<ResponseConditionsSecondWayCard>>, response: Response<ResponseAny<ResponseConditionsSecondWayCard>>) {
                Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                handleResponse(response, viewModel)
            }
            override fun onFailure(call: Call<ResponseAny<ResponseConditionsSecondWayCard>>, t: Throwable) {
                Log.e(logTag, "Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, viewModel)
            }
        })
    }


    // SOLICITAR SEGUNDA VIA DO CARTAO
    fun <T> requestSecondWayCard(viewModel: SuperViewModel<T>) {
        // Requests a second copy of the card and publishes a ResponseDefault.
        Log.i(logTag, DorroNor.URL_BASE + "cartao/solicitar/segundavia")

        val model = viewModel as SecondWayRequestCardViewModel
        val api: ApiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        val call: Call<ResponseAny<ResponseDefault>> = api.requestSecondWayCard(model.request)
        call.enqueue(object : Callback<ResponseAny<ResponseDefault>> {
            override fun onResponse(call: Call<ResponseAny<ResponseDefault>>, response: Response<ResponseAny<ResponseDefault>>) {
                Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                handleResponse(response, viewModel)
            }
            override fun onFailure(call: Call<ResponseAny<ResponseDefault>>, t: Throwable) {
                Log.e(logTag, "Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, viewModel)
            }
        })
    }


    // BLOQUEAR CARTAO
    fun <T> blockCard(viewModel: SuperViewModel<T>) {
        // Blocks the card with the BlockCardViewModel's request and publishes a ResponseDefault.
        Log.i(logTag, DorroNor.URL_BASE + "cartao/suspender")

        val model = viewModel as BlockCardViewModel
        val api: ApiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        val call: Call<ResponseAny<ResponseDefault>> = api.blockCard(model.request)
        call.enqueue(object : Callback<ResponseAny<ResponseDefault>> {
            override fun onResponse(call: Call<ResponseAny<ResponseDefault>>, response: Response<ResponseAny<ResponseDefault>>) {
                Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                handleResponse(response, viewModel)
            }
            override fun onFailure(call: Call<ResponseAny<ResponseDefault>>, t: Throwable) {
                Log.e(logTag, "Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, viewModel)
            }
        })
    }


    // ATIVAR O CARTAO
    fun <T> enableCard(viewModel: SuperViewModel<T>) {
        // Activates the card with the EnableCardViewModel's request and publishes a
        // ResponseDefault.
        Log.i(logTag, DorroNor.URL_BASE + "cartao/ativar")

        val model = viewModel as EnableCardViewModel
        val api: ApiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        val call: Call<ResponseAny<ResponseDefault>> = api.enableCard(model.request)
        call.enqueue(object : Callback<ResponseAny<ResponseDefault>> {
            override fun onResponse(call: Call<ResponseAny<ResponseDefault>>, response: Response<ResponseAny<ResponseDefault>>) {
                Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                handleResponse(response, viewModel)
            }
            override fun onFailure(call: Call<ResponseAny<ResponseDefault>>, t: Throwable) {
                Log.e(logTag, "Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, viewModel)
            }
        })
    }


    // ENVIAR AVISO DE VIAGEM
    fun <T> sendTripNotice(viewModel: SuperViewModel<T>) {
        // Sends a trip notice.
        Log.i(logTag, DorroNor.URL_BASE + "avisoviagem")

        val model = viewModel as TripNoticeViewlModel
        val api: ApiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        // request?.responseTripNotice passes null when the view model has no request instead of
        // throwing. The body sent is the nested ResponseTripNotice, and the reply is of that same
        // type.
        val call: Call<ResponseAny<ResponseTripNotice>> = api.tripNotice(model.request?.responseTripNotice)
        call.enqueue(object : Callback<ResponseAny<ResponseTripNotice>> {
            override fun onResponse(call: Call<ResponseAny<ResponseTripNotice>>, response: Response<ResponseAny<ResponseTripNotice>>) {
                Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                handleResponse(response, viewModel)
            }
            override fun onFailure(call: Call<ResponseAny<ResponseTripNotice>>, t: Throwable) {
                Log.e(logTag, "Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, viewModel)
            }
        })
    }


    // ADICIONAR DINHEIRO AO CARTAO
    fun <T> addMoneyToCard(viewModel: SuperViewModel<T>) {
        // Adds money to the card and publishes a ResponseCardOperation.
        Log.i(logTag, DorroNor.URL_BASE + "cartao/carregar")

        val model = viewModel as AddMoneyToCardViewModel
        val api: ApiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        // addMoneyToCard and retrieveMoneyFromCard both return ResponseCardOperation, so one
        // result screen can read either.
        val call: Call<ResponseAny<ResponseCardOperation>> = api.addMoneyToCard(model.request)
        call.enqueue(object : Callback<ResponseAny<ResponseCardOperation>> {
            override fun onResponse(call: Call<ResponseAny<ResponseCardOperation>>, response: Response<ResponseAny<ResponseCardOperation>>) {
                Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                handleResponse(response, viewModel)
            }
            override fun onFailure(call: Call<ResponseAny<ResponseCardOperation>>, t: Throwable) {
                Log.e(logTag, "Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, viewModel)
            }
        })
    }


    /**
     * Takes money back from the card with the view model's request.
     */
    fun <T> retrieveMoneyFromCard(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}")
        // The statement-level cast smart-casts viewModel, so viewModel.request resolves on the
        // chain below.
        viewModel as RetrieveMoneyFromCardViewModel
        ConfigRetrofit.initRetrofit().create(ApiService::class.java)
            .retrieveMoneyFromCard(viewModel.request)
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

    /**
     * Cancels a card with the view model's request value.
     */
    fun <T> cancelCard(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}")
        viewModel as CancelCardViewModel
        // The reply's data is typed as RequestCard, and that object is what gets published.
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

    /**
     * Loads the favourite phone contacts as a list of ResponsePhoneContact; the call takes no
     * arguments.
     */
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

    /**
     * Recharges a phone with the RechargePhoneViewModel's request value.
     */
    fun <T> rechargePhone(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}celular/recarregar")
        viewModel as RechargePhoneViewModel
        // The reply carries a ResponsePhoneChargeReceipt.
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

    /**
     * Loads the recharge values offered by one phone company.
     */
    fun <T> fetchCompanyPhoneValues(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}celular/{nameCompany}/produtos")
        viewModel as CompanyPhoneValuesViewModel
        // The logged path keeps the {nameCompany} placeholder; the value sent is
        // companyName.value, which may be null.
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

    /**
     * Loads the phone companies for an area code.
     */
    fun <T> fetchCompanyPhonesFromDdd(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}celular/{ddd}/operadoras")
        viewModel as CompanyPhoneFromDddViewModel
        // The logged path keeps the {ddd} placeholder; the value sent is ddd.value, which may be
        // null.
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

    /**
     * Adds a phone with request.value read at call time; later changes to the field do not affect
     * the queued call.
     */
    fun <T> addPhone(viewModel: SuperViewModel<T>) {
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

    /**
     * Deletes a phone with the DeletePhoneViewModel's request value and publishes a
     * ResponseDefault.
     */
    fun <T> deletePhone(viewModel: SuperViewModel<T>) {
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

    /**
     * Registers a transport ticket. The reply's ResponseUniqueTicket is the same type that
     * loadTicketInfo and rechargeTicket publish.
     */
    fun <T> addTicket(viewModel: SuperViewModel<T>) {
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

    /**
     * Deletes a transport ticket with the TicketDeleteViewModel's request value.
     */
    fun <T> deleteTicket(viewModel: SuperViewModel<T>) {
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


    /**
     * Server calls. Each call sends its request and passes the response or
     * failure on to the handlers of the class.
     */

    fun <T> loadTicketInfo(viewModel: SuperViewModel<T>) {
        // Loads one transport ticket as a ResponseUniqueTicket.
        DebugDorronor.Log.i(logTag, DorroNor.URL_BASE + "bilhetetransporte/{ticketNumber}/consultar")

        viewModel as TicketInfoViewModel

        val apiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        // The logged path keeps the placeholder; the number sent is ticketNumber.value, which may
        // be null.
        apiService.getTicketInfo(viewModel.ticketNumber.value).enqueue(object : Callback<ResponseAny<ResponseUniqueTicket>> {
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
     * Loads all tickets as a list of ResponseUniqueTicket with no request arguments.
     */
    fun <T> loadAllTickets(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, DorroNor.URL_BASE + "bilhetetransporte/bilhetes")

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
     * Recharges a ticket with the view model's request value.
     */
    fun <T> rechargeTicket(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, DorroNor.URL_BASE + "bilhetetransporte/gerarpedido")

        viewModel as TicketRechardViewModel

        val apiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        // The reply is a single ResponseUniqueTicket, the same type that addTicket returns.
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
     * Loads the exchange list with no cast, so any SuperViewModel is accepted and receives a
     * ResponseExchangeList.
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
     * Calculates an exchange with the CalculateExchangeViewModel's request value and publishes a
     * ResponseCalculateExchange.
     */
    fun <T> calculateExchange(viewModel: SuperViewModel<T>) {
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
     * Confirms an exchange and publishes the ResponseVoucherExchange of a successful reply.
     */
    fun <T> confirmExchange(viewModel: SuperViewModel<T>) {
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
     * Loads the currencies as a list of ResponseCurrency; no cast is made.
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
     * Loads currency exchange data as a ResponseCurrencyExchange with no arguments and no cast.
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
     * Loads the exchange contract terms for the ContractTermsExchangeViewModel's request and
     * publishes a ResponseExchangeTerms.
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
     * Accepts the exchange contract terms. The call sends no arguments, and the reply's
     * ResponseDefault is published as data.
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



    /**
     * Requests transfer conditions with the view model's request value, which may be null.
     */
    fun <T> requestTransferConditions(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}transferencia/condicoes")
        // The view model must be a TransferConditionsViewModel or this cast throws
        // ClassCastException.
        val requestBody = (viewModel as TransferConditionsViewModel).request.value

        val requestApi = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        // The reply carries a ResponseTransferConditions.
        requestApi.transferConditions(requestBody)
            .enqueue(object : Callback<ResponseAny<ResponseTransferConditions>> {
                override fun onResponse(call: Call<ResponseAny<ResponseTransferConditions>>, response: Response<ResponseAny<ResponseTransferConditions>>) {
                    DebugDorronor.Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                    handleResponse(response, viewModel)
                }

                override fun onFailure(call: Call<ResponseAny<ResponseTransferConditions>>, t: Throwable) {
                    DebugDorronor.Log.e(logTag, "Error: ${t.message}")
                    t.printStackTrace()
                    handleFailure(t, viewModel)
                }
            })
    }

    /**
     * Loads the user's addresses.
     */
    fun <T> requestAddressList(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}cadastro/endereco")

        val requestApi = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        // The data is a list of ResponseRegisterSteps.Address, the same nested class that register
        // reads when copying address fields.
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

    /**
     * updateAddress, registerAddress and deleteAddress all read AddressViewModel.request, so the
     * caller sets it before choosing which of the three to call.
     */
    fun <T> updateAddress(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}cadastro/endereco")
        val requestBody = (viewModel as AddressViewModel).request.value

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

    fun <T> registerAddress(viewModel: SuperViewModel<T>) {
        // The logged path matches updateAddress. The two calls differ only in which ApiService
        // method is used.
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}cadastro/endereco")
        val requestBody = (viewModel as AddressViewModel).request.value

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

    /**
     * Deletes an address with the same AddressViewModel request that the update and register calls
     * use.
     */
    fun <T> deleteAddress(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}cadastro/endereco/excluir")
        val requestBody = (viewModel as AddressViewModel).request.value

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

    /**
     * Sends a logout call with no arguments. This method does not clear accessToken or stored user
     * data itself; a successful reply goes through the same handleResponse as any other.
     */
    fun <T> logout(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}autenticacao")

        val requestApi = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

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
     * Uploads a new profile photo, then stores the photo string returned by the server on the
     * local user before publishing the reply.
     */
    fun <T> updatePhotoProfile(context: Activity, viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}cadastro/imagem")
        val requestBody = (viewModel as UpdatePhotoProfileViewModel).request.value

        val requestApi = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        // The reply's data is a String holding the photo value.
        requestApi.updatePhotoProfile(requestBody)
            .enqueue(object : Callback<ResponseAny<String>> {
                override fun onResponse(
                    call: Call<ResponseAny<String>>,
                    response: Response<ResponseAny<String>>
                ) {
                    DebugDorronor.Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")

                    // Store the photo returned by the server on the locally saved user
                    context.let {
                        // The database is opened with the Activity passed in, and the stored user
                        // is looked up by id 1.
                        val userDao = AppDatabase.getDatabase(context).getUserDao()
                        val currentUser = userDao.getById(1)

                        // A null or blank data string is stored as an empty photo; otherwise the
                        // returned string is stored.
                        val profilePhoto = if (response.body()!!.data.isNullOrBlank())
                            "" else response.body()!!.data as String

                        // When no user with id 1 is stored, nothing is written.
                        if(currentUser != null) {
                            // A new entity with the same id and every field but the photo copied
                            // from currentUser is handed to insert. The constructor takes 13
                            // positional arguments, so the photo must stay fourth.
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

                    // handleResponse runs after the local write, so when notify fires the stored
                    // user already has the new photo.
                    handleResponse(response, viewModel)
                }

                override fun onFailure(call: Call<ResponseAny<String>>, t: Throwable) {
                    DebugDorronor.Log.e(logTag, "Error: ${t.message}")
                    t.printStackTrace()
                    handleFailure(t, viewModel)
                }
            })
    }

    /**
     * Loads the profile as a ResponseProfile with no request arguments and no cast.
     */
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

    /**
     * Updates the email with the EmailViewModel's request value and publishes a ResponseDefault.
     */
    fun <T> updateEmail(viewModel: SuperViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}cadastro/Atualizar/Email")
        val requestBody = (viewModel as EmailViewModel).request.value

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
     * Takes a PhoneViewModel directly, so the compiler checks the class and no cast is needed.
     */
    fun <T> updatePhone(viewModel: PhoneViewModel<T>) {
        DebugDorronor.Log.i(logTag, "${DorroNor.URL_BASE}cadastro/Atualizar/Celular")
        val requestBody = viewModel.request.value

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


    /**
     * Sends the user's promotion acceptance.
     */
    fun <T> sendPromotionAccept(viewModel:SuperViewModel<T>) {
        val url = "${DorroNor.URL_BASE}cadastro/AceitarPromocoes"
        Log.i(logTag, url)
        val vModel = viewModel as PromotionAcceptViewModel
        val service = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        service.setPromotionAccept(viewModel.request.value as RequestPromotionAccept).enqueue(object : Callback<ResponseAny<ResponseDefault>> {
            override fun onFailure(call: Call<ResponseAny<ResponseDefault>>, t: Throwable) {
                Log.e(logTag, "Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, vModel)
            }

            override fun onResponse(call: Call<ResponseAny<ResponseDefault>>, response: Response<ResponseAny<ResponseDefault>>) {
                Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                // Generic types are erased at runtime, so this cast never fails; it only gives
                // handleResponse a matching static type. vModel and vmData refer to the same
                // object.
                val vmData = viewModel as SuperViewModel<ResponseAny<ResponseDefault>>
                handleResponse(response, vmData)
            }
        })
    }

    /**
     * Sends a chat message and publishes the ResponseChatBot answer.
     */
    fun <T> sendChatBotMessage(viewModel:SuperViewModel<T>) {
        val url = "${DorroNor.URL_BASE}faleconosco/chat"
        Log.i(logTag, url)
        val vModel = viewModel as ChatBotViewModel
        val service = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        // The request value must be a non-null RequestChatBot, or the cast throws before the call
        // is sent.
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

    /**
     * Loads the list of countries as a ResponseCountryResult; no cast to a specific view model is
     * made.
     */
    fun <T> fetchCountries(viewModel:SuperViewModel<T>) {
        val url = "${DorroNor.URL_BASE}cadastro/dominios/paises"
        Log.i(logTag, url)
        val service = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        service.countrys().enqueue(object : Callback<ResponseAny<ResponseCountryResult>> {
            override fun onFailure(call: Call<ResponseAny<ResponseCountryResult>>, t: Throwable) {
                Log.e(logTag, "Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, viewModel)
            }

            override fun onResponse(call: Call<ResponseAny<ResponseCountryResult>>, response: Response<ResponseAny<ResponseCountryResult>>) {
                Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                // Suppresses the compiler's unchecked-cast warning for this erased cast, which
                // cannot fail at runtime.
                @Suppress("UNCHECKED_CAST")
                val vmData = viewModel as SuperViewModel<ResponseAny<ResponseCountryResult>>
                handleResponse(response, vmData)
            }
        })
    }

    /**
     * Loads the daily slip limit as a ResponseDailyLimit.
     */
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
                // The cast only changes the static type for handleResponse; nothing is checked at
                // runtime.
                val vmData = viewModel as SuperViewModel<ResponseAny<ResponseDailyLimit>>
                handleResponse(response, vmData)
            }
        })
    }

    /**
     * Simulates a slip from a RequestSlip and publishes a ResponseSimulateSlip.
     */
    fun <T> simulateSlip(viewModel:SuperViewModel<T>) {
        val url = "${DorroNor.URL_BASE}carga/boletoSimula"
        Log.i(logTag, url)
        val vModel = viewModel as SimulateSlipViewModel
        val service = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        // The request value must be a non-null RequestSlip, or the cast throws before sending.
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

    /**
     * Generates a slip. It also casts to SimulateSlipViewModel, so simulating and generating share
     * one view model and the same RequestSlip; only the route and the reply type differ.
     */
    fun <T> generateSlip(viewModel:SuperViewModel<T>) {
        val url = "${DorroNor.URL_BASE}carga/boleto"
        Log.i(logTag, url)
        val vModel = viewModel as SimulateSlipViewModel
        val service = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        // The reply carries a ResponseSlip, not the simulation result.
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

    /**
     * Sends a slip by email with a RequestSlipEmail taken from an EmailSlipViewModel.
     */
    fun <T> sendSlipEmail(viewModel:SuperViewModel<T>) {
        val url = "${DorroNor.URL_BASE}carga/boletoEmail"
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

    /**
     * Loads the slip history as a ResponseSlipHistoric with no request arguments.
     */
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

    /**
     * Sends campaign origin data.
     */
    fun <T> sendOrignCampaign(viewModel:SuperViewModel<T>) {
        val url = "https://campaign.example/api/jornada"
        Log.i(logTag, url)
        val vModel = viewModel as OrignCampaignViewModel
        // Uses initRetrofitCampaign rather than initRetrofit, so the call goes to the service
        // configured there. The logged address is typed by hand and is not read from that
        // configuration.
        val service = ConfigRetrofit.initRetrofitCampaign().create(ApiService::class.java)

        service.sendOrignCampaign(viewModel.request.value as RequestOrignCampaign).enqueue(object : Callback<ResponseOrignCampaign> {
            override fun onFailure(call: Call<ResponseOrignCampaign>, t: Throwable) {
                Log.e(logTag, "Error: ${t.message}")
                t.printStackTrace()
                handleFailure(t, vModel)
            }

            // Replies skip handleResponse, so the source flags are not changed and no token is
            // read from the headers.
            override fun onResponse(call: Call<ResponseOrignCampaign>, response: Response<ResponseOrignCampaign>) {
                Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")

                // This endpoint returns the campaign body directly, not wrapped in ResponseAny
                if ((HttpURLConnection.HTTP_OK..HttpURLConnection.HTTP_CREATED).contains(response.code())) {
                    val orignCampaign = response.body()
                    if (orignCampaign != null) {
                        // success must be exactly true; false and null both take the else branch.
                        if (orignCampaign.success == true) {
                            vModel.responseViewModel.success.value = orignCampaign.success
                            // data is cleared rather than set to the body, so observers get only
                            // the success flag.
                            vModel.responseViewModel.data.value = null
                            vModel.responseViewModel.notify.value = true
                        } else {
                            // A reply marked unsuccessful is reported as Error code -1 with a
                            // single empty message.
                            val error = Error(-1, mutableListOf(""))
                            publishError(error, vModel)
                        }
                    } else {
                        // A 200 or 201 with no body is reported with the BAD_GATEWAY code and
                        // message.
                        val error = Error(DorronorErrorCode.BAD_GATEWAY.code, mutableListOf(DorronorErrorCode.BAD_GATEWAY.message))
                        publishError(error, vModel)
                    }
                } else {
                    // Any other code publishes that code with a fixed communication-error message.
                    // Example: 500 publishes an Error with code 500.
                    val error = Error(response.code(), mutableListOf("Erro na comunicação"))
                    publishError(error, vModel)
                }
            }
        })
    }


    /**
     * Sends the user's app rating.
     */
    fun <T> rateApp(model: SuperViewModel<T>) {
        Log.i(logTag, DorroNor.URL_BASE + "avaliacao/avaliar")
        val viewModel = model as RatingViewModel
        val apiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        val request = viewModel.request.value

        // request.value may be null and is passed as is.
        val call = apiService.ratingApp(request)
        call.enqueue(object : Callback<ResponseAny<ResponseDefault>> {
            override fun onResponse(
                call: Call<ResponseAny<ResponseDefault>>,
                response: Response<ResponseAny<ResponseDefault>>
            ) {
                Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                // The cast changes only the static type; the reply's data is published as it
                // arrives.
                handleResponse(response, model as SuperViewModel<ResponseDefault>)
            }

            // Called for network errors while making the call.
            override fun onFailure(call: Call<ResponseAny<ResponseDefault>>, throwable: Throwable) {
                Log.e(logTag, "Error: ${throwable.message}")
                throwable.printStackTrace()
                handleFailure(throwable, model)
            }
        })
    }

    /**
     * Checks a new phone number through the tokenization route.
     */
    fun <T> verifyPhoneNumber(model: SuperViewModel<T>) {
        Log.i(logTag, DorroNor.URL_BASE + "cadastro/{celular}/validar/3")
        val viewModel = (model as PhoneVerifyViewModel)
        val apiService: ApiService =
            ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        // The number is read from phonenumber when the call is built. The log keeps the {celular}
        // placeholder instead of the real number.
        val phoneNumber = viewModel.phonenumber

        val call = apiService.updatePhoneTokenizationVerify(phoneNumber)
        call.enqueue(object : Callback<ResponseAny<ResponseDefault>> {
            override fun onResponse(
                call: Call<ResponseAny<ResponseDefault>>,
                response: Response<ResponseAny<ResponseDefault>>
            ) {
                Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                handleResponse(response, model as SuperViewModel<ResponseDefault>)
            }

            override fun onFailure(call: Call<ResponseAny<ResponseDefault>>, throwable: Throwable) {
                Log.e(logTag, "Error: ${throwable.message}")
                throwable.printStackTrace()
                handleFailure(throwable, model)
            }
        })
    }

    /**
     * Asks for a code to confirm a phone change.
     */
    fun <T> requestPhoneTokenCode(model: SuperViewModel<T>) {
        Log.i(logTag, DorroNor.URL_BASE + "seguranca/token/off/enviar")
        val viewModel = (model as PhoneTokenRequestCodeViewModel)
        val apiService: ApiService =
            ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        // request is read from the view model property itself, not from a .value.
        val request = viewModel.request

        val call = apiService.requestTokenPhoneChangeTokenization(request)
        call.enqueue(object : Callback<ResponseAny<ResponseDefault>> {
            override fun onResponse(
                call: Call<ResponseAny<ResponseDefault>>,
                response: Response<ResponseAny<ResponseDefault>>
            ) {
                Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                handleResponse(response, model as SuperViewModel<ResponseDefault>)
            }

            override fun onFailure(call: Call<ResponseAny<ResponseDefault>>, throwable: Throwable) {
                Log.e(logTag, "Error: ${throwable.message}")
                throwable.printStackTrace()
                handleFailure(throwable, model)
            }
        })
    }

    /**
     * Checks the code sent by requestPhoneTokenCode, with the PhoneTokenVerifyCodeViewModel's
     * request.
     */
    fun <T> verifyPhoneTokenCode(model: SuperViewModel<T>) {
        Log.i(logTag, DorroNor.URL_BASE + "seguranca/token/off/validar")
        val viewModel = (model as PhoneTokenVerifyCodeViewModel)
        val apiService: ApiService =
            ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        val request = viewModel.request

        val call = apiService.verifyTokenPhoneChangeTokenization(request)
        call.enqueue(object : Callback<ResponseAny<ResponseDefault>> {
            override fun onResponse(
                call: Call<ResponseAny<ResponseDefault>>,
                response: Response<ResponseAny<ResponseDefault>>
            ) {
                Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                handleResponse(response, model as SuperViewModel<ResponseDefault>)
            }

            override fun onFailure(call: Call<ResponseAny<ResponseDefault>>, throwable: Throwable) {
                Log.e(logTag, "Error: ${throwable.message}")
                throwable.printStackTrace()
                handleFailure(throwable, model)
            }
        })
    }

    /**
     * Updates the phone through tokenization, then writes the new phone to the local user.
     */
    fun <T> updatePhoneToken(model: PhoneTokenViewModel<T>, act: Activity) {
        Log.i(logTag, DorroNor.URL_BASE + "cadastro/AtualizarCelular/Tokenizacao")
        val apiService: ApiService =
            ConfigRetrofit.initRetrofit().create(ApiService::class.java)
        // request.value!! throws NullPointerException before any call is made if no request is
        // set. The same value is read again in onResponse.
        val call = apiService.updatePhoneTokenization(
            model.request.value!!
        )
        call.enqueue(object : Callback<ResponseAny<ResponseDefault>> {
            override fun onResponse(
                call: Call<ResponseAny<ResponseDefault>>,
                response: Response<ResponseAny<ResponseDefault>>
            ) {
                Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                // On every reply, before the HTTP code is checked, the stored user with id 1 gets
                // the phone from the request that was sent.
                val userDao = AppDatabase.getDatabase(act).getUserDao()
                val userValue = userDao.getById(1)
                // When no user is stored, nothing is written. The entity copies every field except
                // the phone, which is the tenth positional argument.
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
                // The reply is published after the local write, so observers see the stored phone
                // already changed.
                handleResponse(response, model as SuperViewModel<ResponseDefault>)
            }

            override fun onFailure(call: Call<ResponseAny<ResponseDefault>>, throwable: Throwable) {
                Log.e(logTag, "Error: ${throwable.message}")
                throwable.printStackTrace()
                handleFailure(throwable, model)
            }
        })
    }

    /**
     * Authenticates a card with the CardAuthViewModel's request and publishes a ResponseCardAuth.
     */
    fun <T> authenticateCard(model: SuperViewModel<T>, act: Activity) {
        Log.i(logTag, DorroNor.URL_BASE + "supercartoes/autenticar")
        val viewModel = model as CardAuthViewModel
        val apiService = ConfigRetrofit.initRetrofit().create(ApiService::class.java)

        val request = viewModel.request

        // request is read from the view model property when the call is built.
        val call = apiService.cardAuth(request)
        call.enqueue(object : Callback<ResponseAny<ResponseCardAuth>> {
            override fun onResponse(
                call: Call<ResponseAny<ResponseCardAuth>>,
                response: Response<ResponseAny<ResponseCardAuth>>
            ) {
                Log.i(logTag, "code: ${response.code()}, body: ${response.body()}")
                // The cast changes only the static type; the data is published as it arrives.
                handleResponse(response, model as SuperViewModel<ResponseCardAuth>)
            }

            // Called for network errors while making the call.
            override fun onFailure(
                call: Call<ResponseAny<ResponseCardAuth>>,
                throwable: Throwable
            ) {
                Log.e(logTag, "Error: ${throwable.message}")
                throwable.printStackTrace()
                handleFailure(throwable, model)
            }
        })
    }

    /**
     * Central reply handler. It marks the data as coming from the server, then sorts the reply:
     * codes outside 200..201 become errors, with 401 as session expired; a 200 or 201 with no body
     * is an error with that code; success true publishes the data after taking tokens from the
     * headers; success false publishes the server's error, or the BAD_GATEWAY message when none is
     * given.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> handleResponse(anyResponse: Response<out ResponseAny<*>>, model: SuperViewModel<T>) {
        // Callers pass the reply typed by their route; the view model's T decides the data type.
        val response = anyResponse as Response<ResponseAny<T>>
        // The source flags are set on every reply, error or not, so observers can tell server
        // results from cached ones. handleFailure leaves them unchanged.
        model.fromServer = true
        model.fromRoom = false
        model.fromLocal = false

        val code = response.code()
        // Only 200 and 201 pass. Example: 204 is greater than 201, so it is handled as an error
        // even though HTTP counts it a success; 199 is an error too.
        val shouldError = code < HttpURLConnection.HTTP_OK || code > HttpURLConnection.HTTP_CREATED
        if (shouldError) {
            // A 401 ignores the body and publishes the fixed SESSION_EXPIRED code and message, so
            // observers can handle an expired session in one place.
            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                publishError(
                    Error(
                        DorronorErrorCode.SESSION_EXPIRED.code,
                        mutableListOf(DorronorErrorCode.SESSION_EXPIRED.message)
                    ),
                    model
                )
            } else {
                // Any other error code, such as 500, publishes an Error with that code and the
                // default message of handleResponseError.
                handleResponseError(response, model)
            }
        } else {
            // The body is read only after the code passed, so it is parsed data rather than an
            // error payload.
            val body = response.body()
            if (body == null) {
                // A 200 or 201 with an empty or unparsed body lands here and is reported with its
                // own code, for example an Error with code 200 and the default message.
                handleResponseError(response, model)
            } else if (body.success == true) {
                // Login replies get extra header processing before publishing: the token, the
                // claims and the acc value are stored on the LoginViewModel, and acc is also
                // copied into the user of the ResponseLogin data.
                if (model is LoginViewModel) {
                    // A non-empty token from the headers replaces model.accessToken; a null or
                    // empty result keeps the previous token. The else branch applies the same rule
                    // to every other view model.
                    val tokenFromHeaders = DataValidator.extractBearerToken(response.headers())
                    if (!tokenFromHeaders.isNullOrEmpty()) {
                        model.accessToken = tokenFromHeaders
                    }

                    // The claims and acc values are set on the view model before the data is
                    // published, so they are ready when notify fires.
                    model.mapEmailPhoneFromHeader.value =
                        DataValidator.extractTokenClaims(response.headers())
                    model.acc.value =
                        DataValidator.getAccessToken(response.headers())
                    // The data must be a non-null ResponseLogin for this cast. body and
                    // response.body() are the same object, so writing the changed data back makes
                    // publishResponse publish it with acc filled in.
                    val loginResp = response.body()?.data as ResponseLogin
                    // When the login data has no user, acc is not copied into it.
                    loginResp.user?.acc =
                        model.acc.value
                    response.body()?.data = loginResp as T
                } else {
                    // Every other successful reply can also carry a new token, which keeps the
                    // session token current across calls.
                    val tokenFromHeaders = DataValidator.extractBearerToken(response.headers())
                    if (!tokenFromHeaders.isNullOrEmpty()) {
                        model.accessToken = tokenFromHeaders
                    }
                }
                publishResponse(model, body)
            } else {
                // success false or null with no error object publishes the BAD_GATEWAY message
                // under the reply's HTTP code, for example an Error with code 200. With an error
                // object, the server's own Error is published unchanged.
                if (body.error == null) {
                    handleResponseError(response, model, DorronorErrorCode.BAD_GATEWAY.message)
                } else {
                    publishApiError(model, body)
                }
            }
        }
    }

    /**
     * Sets success and data before notify, so an observer triggered by notify reads a matching
     * pair. error is not written here and keeps whatever value it had.
     */
    private fun <T> publishResponse(model: SuperViewModel<T>, body: ResponseAny<T>) {
        model.responseViewModel.success.value = body.success
        model.responseViewModel.data.value = body.data
        model.responseViewModel.notify.value = true
    }

    /**
     * Converts a throwable from onFailure into an Error. An UnknownHostException, raised when a
     * host name cannot be resolved, gives code 0 and a fixed Portuguese no-connection message.
     * Anything else gives code 404 with the throwable's message, or an empty one. Example: a
     * SocketTimeoutException with message "timeout" publishes an Error with code 404 and message
     * "timeout".
     */
    private fun <T> handleFailure(throwable: Throwable, model: SuperViewModel<T>) {
        val messages: MutableList<String> = ArrayList()
        Log.e(logTag, "createOnFailure msg: " + throwable.message)
        Log.e(logTag, "createOnFailure t: " + throwable.toString())
        // Exceptions while building or publishing the error are printed and swallowed, so
        // onFailure never throws back into Retrofit.
        try {
            val error: Error

            // The when is exhaustive through its else branch, so error is always assigned before
            // it is published.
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
                    // A throwable without a message still adds one entry, so the message list is
                    // never empty.
                    messages.add(throwable.message ?: "")
                    error = Error(
                        404,
                        messages
                    )
                }
            }

            // notify is set last, after success and error.
            model.responseViewModel.success.value = false
            model.responseViewModel.error.value = error
            model.responseViewModel.notify.value = true
        } catch (exc: Exception) {
            exc.printStackTrace()
        }
    }

    // Publish error in the Response View Model
    private fun <T> publishError(error: Error, model: SuperViewModel<T>) {
        // Used for errors built in this class: session expiry in handleResponse and the campaign
        // checks in sendOrignCampaign. data is left untouched.
        model.responseViewModel.success.value = false
        model.responseViewModel.error.value = error
        model.responseViewModel.notify.value = true
    }

    /**
     * Called only when body.error is non-null, which the !! relies on. The server's Error is
     * published as it arrives.
     */
    private fun <T> publishApiError(model: SuperViewModel<T>, body: ResponseAny<T>) {
        model.responseViewModel.success.value = false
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
        // The HTTP code becomes the Error code and errorMessage its only message. The default is a
        // fixed support message; handleResponse passes the BAD_GATEWAY message when success is
        // false without an error object. The response body is not read here.
        val list: MutableList<String> = ArrayList()
        list.add(errorMessage)

        val error = Error(
            response.code(),
            list
        )

        // error and success are set before notify, so observers see the finished error when they
        // react.
        model.responseViewModel.error.value = error
        model.responseViewModel.success.value = false
        model.responseViewModel.notify.value = true
    }
}
