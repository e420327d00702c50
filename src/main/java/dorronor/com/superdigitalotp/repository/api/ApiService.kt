/*
 * Declares the app's remote HTTP endpoints as one Retrofit interface, plus two helpers that build
 * header maps for those requests. Each method pairs a relative path and HTTP verb with a request
 * type and a response type. Nearly every response is wrapped in ResponseAny; sendOrignCampaign is
 * the one exception. A Retrofit instance turns the interface into an implementation. Each method
 * then returns a Call that does nothing until a caller executes or enqueues it. The companion's
 * maps are plain data that the caller attaches to requests, and nothing in the interface reads
 * them.
 */
package dorronor.com.superdigitalotp.repository.api

import java.util.HashMap
import java.util.Locale

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

import dorronor.com.superdigitalotp.operations.requests.RequestAuth
import dorronor.com.superdigitalotp.operations.requests.RequestAuthAuthentication
import dorronor.com.superdigitalotp.operations.requests.RequestAuthCodeValidate
import dorronor.com.superdigitalotp.operations.requests.RequestAuthFinalize
import dorronor.com.superdigitalotp.operations.requests.RequestBankLink
import dorronor.com.superdigitalotp.operations.requests.RequestBarcodeNumberPaymentSlip
import dorronor.com.superdigitalotp.operations.requests.RequestCalculateExchange
import dorronor.com.superdigitalotp.operations.requests.RequestCard
import dorronor.com.superdigitalotp.operations.requests.RequestCardAssociate
import dorronor.com.superdigitalotp.operations.requests.RequestCardConditions
import dorronor.com.superdigitalotp.operations.requests.RequestCardVirtual
import dorronor.com.superdigitalotp.operations.requests.RequestChangePhoneTokenization
import dorronor.com.superdigitalotp.operations.requests.RequestChangePhoneTokenizationVerify
import dorronor.com.superdigitalotp.operations.requests.RequestChatBot
import dorronor.com.superdigitalotp.operations.requests.RequestConditionsSecondWayCard
import dorronor.com.superdigitalotp.operations.requests.RequestConfirmExchange
import dorronor.com.superdigitalotp.operations.requests.RequestEmailUpdate
import dorronor.com.superdigitalotp.operations.requests.RequestExchangeTerms
import dorronor.com.superdigitalotp.operations.requests.RequestForgotPassword
import dorronor.com.superdigitalotp.operations.requests.RequestForgotPasswordCard
import dorronor.com.superdigitalotp.operations.requests.RequestHistoric
import dorronor.com.superdigitalotp.operations.requests.RequestLogin
import dorronor.com.superdigitalotp.operations.requests.RequestOrignCampaign
import dorronor.com.superdigitalotp.operations.requests.RequestPasswordUpdate
import dorronor.com.superdigitalotp.operations.requests.RequestPaymentSlipAdditional
import dorronor.com.superdigitalotp.operations.requests.RequestPhoneTokenUpdate
import dorronor.com.superdigitalotp.operations.requests.RequestPhoneUpdate
import dorronor.com.superdigitalotp.operations.requests.RequestPlan
import dorronor.com.superdigitalotp.operations.requests.RequestPromotionAccept
import dorronor.com.superdigitalotp.operations.requests.RequestRatingApp
import dorronor.com.superdigitalotp.operations.requests.RequestSecondWayCard
import dorronor.com.superdigitalotp.operations.requests.RequestSendTransfer
import dorronor.com.superdigitalotp.operations.requests.RequestSlip
import dorronor.com.superdigitalotp.operations.requests.RequestSlipEmail
import dorronor.com.superdigitalotp.operations.requests.RequestTransferCheckAccount
import dorronor.com.superdigitalotp.operations.requests.RequestTransferConditions
import dorronor.com.superdigitalotp.operations.requests.RequestTransferOtherBank
import dorronor.com.superdigitalotp.operations.requests.RequestUpdatePasswordCard
import dorronor.com.superdigitalotp.operations.requests.RequestUpdatePhotoProfile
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
import dorronor.com.superdigitalotp.operations.responses.ResponseRegister
import dorronor.com.superdigitalotp.operations.responses.ResponseVoucherExchange
import dorronor.com.superdigitalotp.repository.models.ResponseAny
import dorronor.com.superdigitalotp.repository.models.ResponseCardPages
import dorronor.com.superdigitalotp.repository.models.ResponseSeed
import dorronor.com.superdigitalotp.repository.models.ResponseSyncTime
import dorronor.com.superdigitalotp.repository.models.ResponseValidateDevice
import dorronor.com.superdigitalotp.viewmodels.StatusCpfViewModel
import dorronor.com.superdigitalotp.viewmodels.StatusEmailViewModel
import dorronor.com.superdigitalotp.viewmodels.StatusPhoneViewModel

/**
 * Kept internal so only this module can obtain an implementation. Retrofit resolves each relative
 * path below against the base URL that its builder was given.
 */
internal interface ApiService {

    /**
     * The pre-register and authentication flows use separate paths and request types. Both come
     * back with only a ResponseDefault wrapped in ResponseAny.
     */
    @POST("token/sendauthPreCadastro")
    fun requestAuthCodePreRegister(@Body request: RequestAuth): Call<ResponseAny<ResponseDefault>>

    @POST("token/sendauth")
    fun requestAuthCodeTokenAuthentication(@Body request: RequestAuthAuthentication): Call<ResponseAny<ResponseDefault>>

    /**
     * Finalizing the auth flow is the only token call here that returns a ResponseSeed.
     */
    @POST("token/finalizeauth")
    fun auth(@Body request: RequestAuthFinalize): Call<ResponseAny<ResponseSeed>>

    /**
     * This call and validateCodeTokenAuthenticatio send the same RequestAuthCodeValidate body and
     * parse the same ResponseAuthCode. Only the path differs.
     */
    @POST("token/validateauthPreCadastro")
    fun validateCodePreRegister(@Body request: RequestAuthCodeValidate): Call<ResponseAny<ResponseAuthCode>>

    @POST("token/validateauth")
    fun validateCodeTokenAuthenticatio(@Body request: RequestAuthCodeValidate): Call<ResponseAny<ResponseAuthCode>>

    /**
     * The request carries no body or parameters, so it is just the path plus whatever headers the
     * configured client adds.
     */
    @GET("token/synctime")
    fun requesSynctime(): Call<ResponseAny<ResponseSyncTime>>

    /**
     * Also parameterless, so any device identity must travel outside the method signature, for
     * example in headers.
     */
    @GET("token/validatedevice")
    fun validateDevice(): Call<ResponseAny<ResponseValidateDevice>>

    /**
     * Retrofit URL-encodes the cpf string and puts it in the path segment, so
     * checkCpf("12345678900") requests cadastro/12345678900/obterstatuscadastro.
     */
    @GET("cadastro/{cpf}/obterstatuscadastro")
    fun checkCpf(@Path("cpf") cpf: String): Call<ResponseAny<ResponseRegister>>

    @POST("autenticacao")
    fun login(@Body requestLogin: RequestLogin): Call<ResponseAny<ResponseLogin>>

    /**
     * Forgot-password and provisional-password updates use PUT rather than POST, and the server
     * routes on that verb.
     */
    @PUT("autenticacao/esqueci")
    fun passwordForgot(@Body forgotPassword: RequestForgotPassword): Call<ResponseAny<ResponseDefault>>

    @PUT("autenticacao/senha/provisoria")
    fun passwordUpdate(@Body passwordUpdate: RequestPasswordUpdate): Call<ResponseAny<ResponseDefault>>

    /**
     * The payload is a list, so one call can yield several balances.
     */
    @GET("contacorrente/saldos")
    fun balance(): Call<ResponseAny<List<ResponseBalance>>>

    @POST("contacorrente/historico/entradasaida")
    fun historic(@Body request: RequestHistoric?): Call<ResponseAny<ResponseHistoric>>

    /**
     * The Long id is written into the path via toString, so receipt(42) requests
     * comprovante/42/obter.
     */
    @GET("comprovante/{launchId}/obter")
    fun receipt(@Path("launchId") id: Long): Call<ResponseAny<ResponseReceipt>>

    /**
     * plans and plansAuthenticated share a path and response type. plansNoAuthenticated reads the
     * simplificado variant into the same ResponsePlanNoAuthenticated list.
     */
    @GET("plano/detalhado")
    fun plans(): Call<ResponseAny<List<ResponsePlanNoAuthenticated>>>

    @GET("plano/simplificado")
    fun plansNoAuthenticated(): Call<ResponseAny<List<ResponsePlanNoAuthenticated>>>

    @GET("plano/detalhado")
    fun plansAuthenticated(): Call<ResponseAny<List<ResponsePlanNoAuthenticated>>>

    /**
     * The registration steps send ResponseRegisterSteps as the request body. This first step
     * parses its payload as Any, so callers get an untyped value and must inspect or cast it
     * themselves.
     */
    @POST("cadastro/dadosiniciais")
    fun registerStepOne(@Body responseRegisterSteps: ResponseRegisterSteps): Call<ResponseAny<Any>>

    /**
     * The nullable ResponseDefault allows a successful envelope that carries no payload object.
     */
    @POST("cadastro/criarconta")
    fun register(@Body responseRegisterSteps: ResponseRegisterSteps): Call<ResponseAny<ResponseDefault?>>

    /**
     * Unlike the other registration steps, finalizing sends only the nested
     * RequestRegisterFinalize, not the whole ResponseRegisterSteps.
     */
    @POST("cadastro/finalizar")
    fun registerFinalize(@Body responseRegisterSteps: ResponseRegisterSteps.RequestRegisterFinalize): Call<ResponseAny<ResponseDefault?>>

    @POST("cadastro/completarperfil/freemium")
    fun registerCompleteFreemium(@Body responseRegisterSteps: ResponseRegisterSteps): Call<ResponseAny<ResponseDefault?>>

    @GET("carga/transferencia/bancos")
    fun banks(): Call<ResponseAny<List<ResponseBank>>>

    /**
     * The cep value is URL-encoded into its own path segment, so any formatting characters in it
     * are encoded rather than removed.
     */
    @GET("cadastro/{cep}/carregarendereco")
    fun getCepData(@Path("cep") cep:String): Call<ResponseAny<ResponseAddressByCep>>

    /**
     * This GET and validateBarcodeNumber share the pagarconta path. Retrofit keeps them apart by
     * verb, and both parse a ResponseInvoice.
     */
    @GET("pagarconta")
    fun getInfoPaymentSlip(): Call<ResponseAny<ResponseInvoice>>

    @POST("pagarconta")
    fun validateBarcodeNumber(@Body request: RequestBarcodeNumberPaymentSlip): Call<ResponseAny<ResponseInvoice>>

    @POST("pagarconta/validardadosadicionaisboleto")
    fun validatePaymentSlipAdditional(@Body request: RequestPaymentSlipAdditional?): Call<ResponseAny<ResponseInvoice>>

    /**
     * The body type is the same ResponseInvoice that the validation calls return, so an invoice
     * received from them can be posted back to confirm payment.
     */
    @POST("pagarconta/confirmarpagamentoconta")
    fun executePaymentSlip(@Body request: ResponseInvoice): Call<ResponseAny<ResponseInvoiceConfirmation>>

    /**
     * The static Accept-Encoding header asks the server for an uncompressed body for this domain
     * list only. Other methods keep the client's default encoding.
     */
    @GET("cadastro/dominios/estados")
    @Headers("Accept-Encoding: identity")
    fun ufs(): Call<ResponseAny<ResponseStateResult>>

    /**
     * The country list carries the same identity-encoding header as the state list.
     */
    @GET("cadastro/dominios/paises")
    @Headers("Accept-Encoding: identity")
    fun countrys(): Call<ResponseAny<ResponseCountryResult>>

    /**
     * The three status checks send request types nested in the view models that own them. All
     * three parse only a ResponseDefault.
     */
    @POST("cadastro/email")
    fun checkStatusEmail(@Body reques: StatusEmailViewModel.RequestData): Call<ResponseAny<ResponseDefault>>

    @POST("cadastro/cpf")
    fun checkStatusCpf(@Body request: StatusCpfViewModel.RequestData): Call<ResponseAny<ResponseDefault>>

    @POST("cadastro/celular")
    fun checkStatusPhone(@Body request: StatusPhoneViewModel.RequestData): Call<ResponseAny<ResponseDefault>>

    /**
     * Like registerStepOne, the payload is untyped Any.
     */
    @POST("carga/transferencia")
    fun bankLink(@Body request: RequestBankLink?): Call<ResponseAny<Any>>

    @GET("dinheiro/pedirpagar/dadosbancarios")
    fun getAccountBankInteropData(): Call<ResponseAny<ResponseAccountInteropData>>

    /**
     * Internal transfers and other-bank transfers use different request types but return the same
     * ResponseTransferReceipt shape.
     */
    @POST("transferencia")
    fun transfer(@Body request: RequestSendTransfer): Call<ResponseAny<ResponseTransferReceipt>>

    @POST("transferencia/outrosbancos")
    fun transferOtherBank(@Body request: RequestTransferOtherBank): Call<ResponseAny<ResponseTransferReceipt>>

    /**
     * Checks the credit account before a transfer and returns ResponseCheckAccount details rather
     * than a receipt.
     */
    @POST("transferencia/contacredito/info")
    fun transferCheckAccount(@Body request: RequestTransferCheckAccount): Call<ResponseAny<ResponseCheckAccount>>

    @POST("transferencia/condicoes")
    fun transferConditions(@Body request: RequestTransferConditions?): Call<ResponseAny<ResponseTransferConditions>>

    @GET("cadastro/termoservico")
    fun getTerm(): Call<ResponseAny<ResponseTerm>>

    @GET("transferencia/outrosbancos/bancos")
    fun getOthersBanks(): Call<ResponseAny<List<ResponseOtherBanks>>>

    /**
     * Card requests come in pairs: a conditions call to fetch terms, then the request call itself.
     */
    @POST("cartao/solicitar/CondicoesDetalhe")
    fun requestCardConditions(@Body request: RequestCardConditions?): Call<ResponseAny<ResponseCardRequestConditions>>

    @POST("cartao/solicitar")
    fun requestCard(@Body request: RequestCard?): Call<ResponseAny<ResponseCardRequest>>

    /**
     * The payload is a bare Boolean inside the ResponseAny envelope.
     */
    @GET("cartao/possuicartaoprincipal")
    fun hasCardDefault(): Call<ResponseAny<Boolean>>

    /**
     * Only the page size is a parameter and the page number is fixed in the path, so getCards(20)
     * always requests cartao/20/obterCartoes/1, the first page.
     */
    @GET("cartao/{registrosPorPagina}/obterCartoes/1")
    fun getCards(@Path("registrosPorPagina") registersByPage: Int): Call<ResponseAny<ResponseCardPages>>

    /**
     * Associating a card returns only a ResponseDefault acknowledgement.
     */
    @POST("cartao/associar")
    fun cardAssociate(@Body request: RequestCardAssociate?): Call<ResponseAny<ResponseDefault>>

    /**
     * Uses POST even though it fetches data, because the RequestCardVirtual body has to be sent.
     */
    @POST("cartao/virtual")
    fun getDataCardVirtual(@Body request: RequestCardVirtual?): Call<ResponseAny<ResponseCardVirtualData>>

    /**
     * Shares its URL and verb with forgotPasswordCard. The two differ only in the body type
     * serialized and the response type parsed, ResponseDefault here and ResponsePin there.
     */
    @POST("seguranca/senha/cartao/esqueci")
    fun updatePasswordCard(@Body request: RequestUpdatePasswordCard?): Call<ResponseAny<ResponseDefault>>

    @POST("seguranca/senha/cartao/esqueci")
    fun forgotPasswordCard(@Body request: RequestForgotPasswordCard?): Call<ResponseAny<ResponsePin>>

    /**
     * The second-copy flow follows the same conditions-then-request pairing as the first card
     * request.
     */
    @POST("cartao/Solicitar/SegundaVia/CondicoesDetalhe")
    fun conditionsRequestSecondWayCard(@Body request: RequestConditionsSecondWayCard?): Call<ResponseAny<ResponseConditionsSecondWayCard>>

    @POST("cartao/solicitar/segundavia")
    fun requestSecondWayCard(@Body request: RequestSecondWayCard?): Call<ResponseAny<ResponseDefault>>

    /**
     * Suspend, activate, load, redeem and delete all send the same RequestCard body and differ by
     * path and response type.
     */
    @POST("cartao/suspender")
    fun blockCard(@Body request: RequestCard?): Call<ResponseAny<ResponseDefault>>

    @POST("cartao/ativar")
    fun enableCard(@Body request: RequestCard?): Call<ResponseAny<ResponseDefault>>

    /**
     * The same ResponseTripNotice type is both the body sent and the payload parsed.
     */
    @POST("avisoviagem")
    fun tripNotice(@Body request: ResponseTripNotice?): Call<ResponseAny<ResponseTripNotice>>

    @POST("cartao/carregar")
    fun addMoneyToCard(@Body request: RequestCard?): Call<ResponseAny<ResponseCardOperation>>

    @POST("cartao/resgatar")
    fun retrieveMoneyFromCard(@Body request: RequestCard?): Call<ResponseAny<ResponseCardOperation>>

    /**
     * The deletion payload is parsed into the RequestCard type rather than a response class.
     */
    @POST("cartao/excluir")
    fun cancelCard(@Body request: RequestCard?): Call<ResponseAny<RequestCard>>

    /**
     * Phone contacts travel as ResponsePhoneContact in both directions, as the list read here and
     * as the body for recharge, add and delete.
     */
    @GET("celular/obterfavoritos")
    fun getFavouritePhoneContacts(): Call<ResponseAny<List<ResponsePhoneContact>>>

    @POST("celular/recarregar")
    fun rechargePhone(@Body request: ResponsePhoneContact?): Call<ResponseAny<ResponsePhoneChargeReceipt>>

    @GET("celular/{nameCompany}/produtos")
    fun companyPhoneValues(@Path("nameCompany") nameCompany:String?): Call<ResponseAny<List<ResponseCompanyPhoneValues>>>

    @GET("celular/{ddd}/operadoras")
    fun companyPhoneFromDdd(@Path("ddd") ddd:String?): Call<ResponseAny<List<ResponseCompanyPhoneData>>>

    @POST("celular/adicionarcelular")
    fun addPhone(@Body request: ResponsePhoneContact?): Call<ResponseAny<ResponseDefault>>

    @POST("celular/excluir")
    fun deletePhone(@Body request: ResponsePhoneContact?): Call<ResponseAny<ResponseDefault>>

    /**
     * Transport tickets reuse ResponseUniqueTicket as the request body and, for register, order
     * and lookup, as the parsed payload.
     */
    @POST("bilhetetransporte/cadastrar")
    fun addTicket(@Body request: ResponseUniqueTicket?): Call<ResponseAny<ResponseUniqueTicket>>

    @POST("bilhetetransporte/gerarpedido")
    fun rechardTicket(@Body request: ResponseUniqueTicket?): Call<ResponseAny<ResponseUniqueTicket>>

    /**
     * ticketNumber is URL-encoded into the path, and like the other path arguments it must not be
     * null.
     */
    @GET("bilhetetransporte/{ticketNumber}/consultar")
    fun getTicketInfo(@Path("ticketNumber") ticketNumber:String?): Call<ResponseAny<ResponseUniqueTicket>>

    @GET("bilhetetransporte/bilhetes")
    fun getAllTickets(): Call<ResponseAny<List<ResponseUniqueTicket>>>

    @POST("bilhetetransporte/excluir")
    fun deleteTicket(@Body request: ResponseUniqueTicket?): Call<ResponseAny<ResponseDefault>>

    /**
     * exchangeList and currenciesExchange issue the same GET on moeda/cambio but parse the body
     * into different types, ResponseExchangeList and ResponseCurrencyExchange.
     */
    @GET("moeda/cambio")
    fun exchangeList(): Call<ResponseAny<ResponseExchangeList>>

    /**
     * Calculating, confirming and fetching contract terms each POST their own request type under
     * moeda.
     */
    @POST("moeda/calcularcambio")
    fun calculateExchange(@Body request: RequestCalculateExchange?): Call<ResponseAny<ResponseCalculateExchange>>

    @POST("moeda/confirmarcambio")
    fun confirmExchange(@Body request: RequestConfirmExchange?): Call<ResponseAny<ResponseVoucherExchange>>

    @GET("moeda/moedas")
    fun currencies(): Call<ResponseAny<List<ResponseCurrency>>>

    @GET("moeda/cambio")
    fun currenciesExchange(): Call<ResponseAny<ResponseCurrencyExchange>>

    @POST("moeda/Contrato")
    fun exchangeContractTerms(@Body request: RequestExchangeTerms?): Call<ResponseAny<ResponseExchangeTerms>>

    /**
     * Accepting the contract is a parameterless GET, so the request carries no data of its own.
     */
    @GET("moeda/contrato/aceitar")
    fun exchangeContractTermsAccept(): Call<ResponseAny<ResponseDefault>>

    /**
     * Addresses share one path with GET to list, PUT to update and POST to create. Deletion
     * instead posts the address to the excluir subpath.
     */
    @GET("cadastro/endereco")
    fun getAddressList(): Call<ResponseAny<List<ResponseRegisterSteps.Address>>>

    @PUT("cadastro/endereco")
    fun updateAddress(@Body request: ResponseRegisterSteps.Address?): Call<ResponseAny<ResponseDefault>>

    @POST("cadastro/endereco")
    fun registerAddress(@Body request: ResponseRegisterSteps.Address?): Call<ResponseAny<ResponseDefault>>

    @POST("cadastro/endereco/excluir")
    fun deleteAddress(@Body request: ResponseRegisterSteps.Address?): Call<ResponseAny<ResponseDefault>>

    /**
     * Logout is the only DELETE. It sends no body and ends the session identified by the request's
     * headers.
     */
    @DELETE("autenticacao")
    fun logout(): Call<ResponseAny<ResponseDefault>>

    /**
     * The payload is a bare String rather than a response object.
     */
    @POST("cadastro/imagem")
    fun updatePhotoProfile(@Body request: RequestUpdatePhotoProfile?): Call<ResponseAny<String>>

    @GET("cadastro/perfil")
    fun getProfile(): Call<ResponseAny<ResponseProfile>>

    @POST("cadastro/Atualizar/Email")
    fun updateEmail(@Body request: RequestEmailUpdate?): Call<ResponseAny<ResponseDefault>>

    @POST("cadastro/Atualizar/Celular")
    fun updatePhone(@Body request: RequestPhoneUpdate?): Call<ResponseAny<ResponseDefault>>

    /**
     * The nullable String payload allows a successful envelope without a value.
     */
    @POST("plano/alterarplano")
    fun changePlan(@Body request: RequestPlan?): Call<ResponseAny<String?>>

    /**
     * Promotion acceptance uses PUT, unlike the POST-based email and phone updates above.
     */
    @PUT("cadastro/AceitarPromocoes")
    fun setPromotionAccept(@Body request: RequestPromotionAccept?): Call<ResponseAny<ResponseDefault>>

    @POST("chatbot")
    fun chatBotSendMessage(@Body request: RequestChatBot?): Call<ResponseAny<ResponseChatBot>>

    /**
     * Slip endpoints under carga: read the daily limit, simulate, generate, email and list
     * history.
     */
    @GET("carga/boletoLimite")
    fun getDailyLimit(): Call<ResponseAny<ResponseDailyLimit>>

    /**
     * simulateSlip and generateSlip take the same RequestSlip, so one request object can be
     * simulated first and then submitted unchanged.
     */
    @POST("carga/boletoSimula")
    fun simulateSlip(@Body request: RequestSlip?): Call<ResponseAny<ResponseSimulateSlip>>

    @POST("carga/boleto")
    fun generateSlip(@Body request: RequestSlip?): Call<ResponseAny<ResponseSlip>>

    @POST("carga/boletoEmail")
    fun emailSlip(@Body request: RequestSlipEmail?): Call<ResponseAny<ResponseDefault>>

    @GET("carga/boletoHistorico")
    fun getSlipHistoric(): Call<ResponseAny<ResponseSlipHistoric>>

    /**
     * EndPoint Jornada
     */
    @POST("jornada")
    fun sendOrignCampaign(@Body request: RequestOrignCampaign?): Call<ResponseOrignCampaign>

    /**
     * EndPoint Change telefone Tokenization
     */

    @GET("cadastro/{celular}/validar/3") //rota para tokenizacao
    fun updatePhoneTokenizationVerify(@Path("celular") phoneNumber:String?): Call<ResponseAny<ResponseDefault>>

    /**
     * The phone-change token flow sends a token, validates it, and then submits the update to the
     * AtualizarCelular tokenization path.
     */
    @POST("seguranca/token/off/enviar")
    fun requestTokenPhoneChangeTokenization(@Body request: RequestChangePhoneTokenization?): Call<ResponseAny<ResponseDefault>>

    @POST("seguranca/token/off/validar")
    fun verifyTokenPhoneChangeTokenization(@Body request: RequestChangePhoneTokenizationVerify?): Call<ResponseAny<ResponseDefault>>

    /**
     * Unlike its neighbours, the body here is non-nullable in the signature.
     */
    @POST("cadastro/AtualizarCelular/Tokenizacao") // rota para tokenizacao
    fun updatePhoneTokenization(@Body request: RequestPhoneTokenUpdate): Call<ResponseAny<ResponseDefault>>


    /**
     * Rating the app returns only a ResponseDefault acknowledgement.
     */
    @POST("avaliacao/avaliar")
    fun ratingApp(@Body request: RequestRatingApp?): Call<ResponseAny<ResponseDefault>>

    /**
     * EndPoint card Auth
     */
    @POST("supercartoes/autenticar")
    fun cardAuth(@Body request: RequestCardAssociate?): Call<ResponseAny<ResponseCardAuth>>

    /**
     * Holds static header builders reachable as ApiService.createHeaders without any Retrofit
     * instance.
     */
    companion object {

        // Builds a fresh mutable map on each call, so callers may add or override entries without
        // affecting other requests.
        fun createHeaders(
            appKey: String,
            accessToken: String
        ): HashMap<String, String> {
            return HashMap<String, String>().apply {
                // Content-Type and Authorization are present in both builders, but
                // X-Application-Key appears only in this one.
                put("Content-Type", "application/json")
                put("X-Application-Key", appKey)
                // The token is placed after the Bearer prefix exactly as given, with no trimming
                // or validation.
                put("Authorization", "Bearer $accessToken")
                // Read from the default Locale at call time, so a device set to Portuguese yields
                // "pt". The value follows the JVM's current default, not a fixed language.
                put("Language", Locale.getDefault().language)
            }
        }

        // A second header set that uses SD-prefixed names and carries no application key.
        fun createHeadersSD(
            accessToken: String,
            firebaseToken: String
        ): HashMap<String, String> {

            return HashMap<String, String>().apply {
                put("Content-Type", "application/json")
                // The language is fixed to pt_BR here, unlike createHeaders, which derives it from
                // the device locale.
                put("SD-Language", "pt_BR")
                put("SD-Platform", "Android")
                // The version string is a literal and does not change with the build.
                put("SD-Version", "1.0.0")
                put("Authorization", "Bearer $accessToken")
                // The token passed as firebaseToken is sent under the SD-Id header name.
                put("SD-Id", firebaseToken)
            }
        }

    }
}
