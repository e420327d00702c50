/*
 * Routes an OperationDorroNor to the repository, validator or helper call that serves it and
 * reports the outcome through a DorronorCallback. For most operation types, dispatch has the
 * operation build a view model, links that view model to the callback with an observer, then
 * starts the request. Operations that first need a device id, user data or an OTP token dispatch
 * that request recursively, with a relay callback holding the first view model in a Ref. The
 * device-id and token relays defined here store the received value and start the final call, and
 * they pass failures back to the caller. Server time, device validation and seed readiness have
 * their own handlers.
 */
package dorronor.com.superdigitalotp.dispatch

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders
import dorronor.com.superdigitalotp.callbacks.DorronorCallback
import dorronor.com.superdigitalotp.operations.OperationAccountInteropData
import dorronor.com.superdigitalotp.operations.OperationAddressByCep
import dorronor.com.superdigitalotp.operations.OperationAddressDelete
import dorronor.com.superdigitalotp.operations.OperationAddressList
import dorronor.com.superdigitalotp.operations.OperationAddressRegister
import dorronor.com.superdigitalotp.operations.OperationAddressUpdate
import dorronor.com.superdigitalotp.operations.OperationAuth
import dorronor.com.superdigitalotp.operations.OperationBalance
import dorronor.com.superdigitalotp.operations.OperationBankDepositLink
import dorronor.com.superdigitalotp.operations.OperationBankListToDeposit
import dorronor.com.superdigitalotp.operations.OperationCardAddMoney
import dorronor.com.superdigitalotp.operations.OperationCardAssociate
import dorronor.com.superdigitalotp.operations.OperationCardAuth
import dorronor.com.superdigitalotp.operations.OperationCardBlock
import dorronor.com.superdigitalotp.operations.OperationCardCancel
import dorronor.com.superdigitalotp.operations.OperationCardConditions
import dorronor.com.superdigitalotp.operations.OperationCardEnable
import dorronor.com.superdigitalotp.operations.OperationCardForgotPassword
import dorronor.com.superdigitalotp.operations.OperationCardHasDefault
import dorronor.com.superdigitalotp.operations.OperationCardRequesSecondWay
import dorronor.com.superdigitalotp.operations.OperationCardRequest
import dorronor.com.superdigitalotp.operations.OperationCardSecondWayConditions
import dorronor.com.superdigitalotp.operations.OperationCardUpdatePassword
import dorronor.com.superdigitalotp.operations.OperationCardVirtualData
import dorronor.com.superdigitalotp.operations.OperationCards
import dorronor.com.superdigitalotp.operations.OperationChatBotSendMessage
import dorronor.com.superdigitalotp.operations.OperationCheckCpfStatus
import dorronor.com.superdigitalotp.operations.OperationCheckEmailStatus
import dorronor.com.superdigitalotp.operations.OperationCheckPhoneStatus
import dorronor.com.superdigitalotp.operations.OperationCheckDorronorAccount
import dorronor.com.superdigitalotp.operations.OperationCompanyPhoneFromDdd
import dorronor.com.superdigitalotp.operations.OperationCompanyPhoneValues
import dorronor.com.superdigitalotp.operations.OperationCountry
import dorronor.com.superdigitalotp.operations.OperationCurrencies
import dorronor.com.superdigitalotp.operations.OperationCurrenciesExchange
import dorronor.com.superdigitalotp.operations.OperationDeviceId
import dorronor.com.superdigitalotp.operations.OperationEmailUpdate
import dorronor.com.superdigitalotp.operations.OperationExchangeCalculate
import dorronor.com.superdigitalotp.operations.OperationExchangeConfirm
import dorronor.com.superdigitalotp.operations.OperationExchangeContractAccept
import dorronor.com.superdigitalotp.operations.OperationExchangeContractTerms
import dorronor.com.superdigitalotp.operations.OperationExchangeList
import dorronor.com.superdigitalotp.operations.OperationFavouritesAccountOtherBanks
import dorronor.com.superdigitalotp.operations.OperationFavouritesAccountDorronor
import dorronor.com.superdigitalotp.operations.OperationFrontdoor
import dorronor.com.superdigitalotp.operations.OperationGetPassword
import dorronor.com.superdigitalotp.operations.OperationHistoric
import dorronor.com.superdigitalotp.operations.OperationInvoiceAdditionalsInfo
import dorronor.com.superdigitalotp.operations.OperationInvoiceDataInfo
import dorronor.com.superdigitalotp.operations.OperationInvoiceExecute
import dorronor.com.superdigitalotp.operations.OperationInvoiceInfo
import dorronor.com.superdigitalotp.operations.OperationLogin
import dorronor.com.superdigitalotp.operations.OperationLogout
import dorronor.com.superdigitalotp.operations.OperationOrignCampaign
import dorronor.com.superdigitalotp.operations.OperationPasswordForgot
import dorronor.com.superdigitalotp.operations.OperationPasswordUpdate
import dorronor.com.superdigitalotp.operations.OperationPhoneContactAdd
import dorronor.com.superdigitalotp.operations.OperationPhoneContactDelete
import dorronor.com.superdigitalotp.operations.OperationPhoneContactFavourites
import dorronor.com.superdigitalotp.operations.OperationPhoneContactRecharge
import dorronor.com.superdigitalotp.operations.OperationPhoneTokenRequestToken
import dorronor.com.superdigitalotp.operations.OperationPhoneTokenUpdate
import dorronor.com.superdigitalotp.operations.OperationPhoneTokenVerify
import dorronor.com.superdigitalotp.operations.OperationPhoneTokenVerifyToken
import dorronor.com.superdigitalotp.operations.OperationPhoneUpdate
import dorronor.com.superdigitalotp.operations.OperationPhotoProfileUpdate
import dorronor.com.superdigitalotp.operations.OperationPlan
import dorronor.com.superdigitalotp.operations.OperationPlanChange
import dorronor.com.superdigitalotp.operations.OperationPostRating
import dorronor.com.superdigitalotp.operations.OperationProfile
import dorronor.com.superdigitalotp.operations.OperationPromotionsAccept
import dorronor.com.superdigitalotp.operations.OperationReceipt
import dorronor.com.superdigitalotp.operations.OperationRegister
import dorronor.com.superdigitalotp.operations.OperationRegisterStep
import dorronor.com.superdigitalotp.operations.OperationRequestAuthCode
import dorronor.com.superdigitalotp.operations.OperationRetrieveMoneyFromCard
import dorronor.com.superdigitalotp.operations.OperationSavePassword
import dorronor.com.superdigitalotp.operations.OperationSlipEmail
import dorronor.com.superdigitalotp.operations.OperationSlipGenerate
import dorronor.com.superdigitalotp.operations.OperationSlipHistoric
import dorronor.com.superdigitalotp.operations.OperationSlipLimit
import dorronor.com.superdigitalotp.operations.OperationSlipSimulate
import dorronor.com.superdigitalotp.operations.OperationState
import dorronor.com.superdigitalotp.operations.OperationTerm
import dorronor.com.superdigitalotp.operations.OperationTokenOTP
import dorronor.com.superdigitalotp.operations.OperationTransferConditions
import dorronor.com.superdigitalotp.operations.OperationTransferOtherBank
import dorronor.com.superdigitalotp.operations.OperationTransferDorronor
import dorronor.com.superdigitalotp.operations.OperationTripNotice
import dorronor.com.superdigitalotp.operations.OperationTutorial
import dorronor.com.superdigitalotp.operations.OperationUniqueTicketAdd
import dorronor.com.superdigitalotp.operations.OperationUniqueTicketAll
import dorronor.com.superdigitalotp.operations.OperationUniqueTicketDelete
import dorronor.com.superdigitalotp.operations.OperationUniqueTicketInfo
import dorronor.com.superdigitalotp.operations.OperationUniqueTicketRecharge
import dorronor.com.superdigitalotp.operations.OperationUserData
import dorronor.com.superdigitalotp.operations.OperationUserVerifyByCpf
import dorronor.com.superdigitalotp.operations.OperationValidadeDataInputAuth
import dorronor.com.superdigitalotp.operations.OperationValidateAuthCode
import dorronor.com.superdigitalotp.operations.OperationsAllBanks
import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.internals.OperationSyncTimeServer
import dorronor.com.superdigitalotp.operations.internals.OperationValidateDevice
import dorronor.com.superdigitalotp.repository.DataValidator
import dorronor.com.superdigitalotp.repository.RepositoryHelper
import dorronor.com.superdigitalotp.repository.ServerRepository
import dorronor.com.superdigitalotp.repository.models.Error
import dorronor.com.superdigitalotp.repository.models.ResponseSyncTime
import dorronor.com.superdigitalotp.repository.models.ResponseValidateDevice
import dorronor.com.superdigitalotp.utils.Const
import dorronor.com.superdigitalotp.utils.DebugDorronor
import dorronor.com.superdigitalotp.utils.DorronorErrorCode
import dorronor.com.superdigitalotp.viewmodels.AuthViewModel
import dorronor.com.superdigitalotp.viewmodels.BalanceViewModel
import dorronor.com.superdigitalotp.viewmodels.DeviceIdViewModel
import dorronor.com.superdigitalotp.viewmodels.FrontdoorViewModel
import dorronor.com.superdigitalotp.viewmodels.HistoricViewModel
import dorronor.com.superdigitalotp.viewmodels.LoginViewModel
import dorronor.com.superdigitalotp.viewmodels.PasswordUpdateViewModel
import dorronor.com.superdigitalotp.viewmodels.PasswordViewModel
import dorronor.com.superdigitalotp.viewmodels.PhoneTokenRequestCodeViewModel
import dorronor.com.superdigitalotp.viewmodels.PhoneTokenVerifyCodeViewModel
import dorronor.com.superdigitalotp.viewmodels.PhoneTokenViewModel
import dorronor.com.superdigitalotp.viewmodels.PhoneVerifyViewModel
import dorronor.com.superdigitalotp.viewmodels.PlanViewModel
import dorronor.com.superdigitalotp.viewmodels.ReceiptViewModel
import dorronor.com.superdigitalotp.viewmodels.RequestAuthViewModel
import dorronor.com.superdigitalotp.viewmodels.RequestTimerServerViewModel
import dorronor.com.superdigitalotp.viewmodels.ResponseAnyViewModel
import dorronor.com.superdigitalotp.viewmodels.SeedViewModel
import dorronor.com.superdigitalotp.viewmodels.TokenViewModel
import dorronor.com.superdigitalotp.viewmodels.TutorialViewModel
import dorronor.com.superdigitalotp.viewmodels.UserDataViewModel
import dorronor.com.superdigitalotp.viewmodels.ValidateAuthCodeViewModel
import dorronor.com.superdigitalotp.viewmodels.ValidateDeviceViewModel
import androidx.lifecycle.Observer
import kotlin.jvm.internal.Ref
import dorronor.com.superdigitalotp.dispatch.validation.AuthInputChecker
import dorronor.com.superdigitalotp.otp.ServerTimeSync
import dorronor.com.superdigitalotp.main.DorroNor
import dorronor.com.superdigitalotp.operations.responses.ResponseDeviceId
import dorronor.com.superdigitalotp.repository.TokenRepository
import dorronor.com.superdigitalotp.repository.models.ResponseToken
import dorronor.com.superdigitalotp.viewmodels.PasswordForgotViewModel
import dorronor.com.superdigitalotp.viewmodels.RegisterViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel

/**
 * Dispatches each operation to the repository call that serves it.
 */

object OperationCallbacks {
    /**
     * Tag used by every DebugDorronor log call in this object and in its nested callbacks, so all
     * dispatch logging can be filtered together.
     */
    val logTag = "FACTORY"

    /**
     * Checks the access token before dispatching the operation.
     */

    fun <T> dispatch(
        activity: Activity,
        operation: OperationDorroNor,
        accessToken: String,
        callback: DorronorCallback<T> = object : DorronorCallback<T> {
            // Callers that pass no callback get this default. A success is only logged, so the
            // response is not delivered anywhere else.
            override fun onSuccess(response: T) {
                DebugDorronor.Log.i(logTag, "onSuccess default construct: $response")
            }

            override fun onFailure(error: Error) {
                // Only the code and the first entry of messages are logged, so the error is
                // expected to carry at least one message.
                DebugDorronor.Log.e(logTag, "onFailure default construct: ${error.code} / ${error.messages[0]}")
            }
        }
    ) {
        // The token is only checked by AuthInputChecker under the Const.ACCESS_TOKEN kind and is
        // not passed on. Once the check passes, the operation runs exactly as it would through the
        // two-argument overload.
        if (isValid(Const.ACCESS_TOKEN, accessToken)) {
            dispatch(activity, operation, callback)
        } else {
            // A rejected token never reaches the operation: no view model or observer is created,
            // and the callback gets ACCESS_TOKEN_INVALID with its message as the only list entry.
            callback.onFailure(
                    Error(
                            DorronorErrorCode.ACCESS_TOKEN_INVALID.code,
                            mutableListOf(DorronorErrorCode.ACCESS_TOKEN_INVALID.message)
                    )
            )
        }
    }

    /**
     * Main router. The type checks below are separate ifs, not an else chain, so each one is
     * tested in turn; apart from the early returns in the OperationRegisterStep branch, control
     * leaves only after the last check. T is the response type the callback expects and is handed
     * to the operation's view model. In the nested dispatches T is inferred from the relay
     * callback, for example ResponseToken when OperationTokenOTP is dispatched with
     * TransferTokenCallback.
     */
    fun <T> dispatch(
        activity: Activity,
        operation: OperationDorroNor,
        callback: DorronorCallback<T> = object : DorronorCallback<T> {
            override fun onSuccess(response: T) {
                DebugDorronor.Log.i(logTag, "onSuccess default construct: $response")
            }

            // Same logging-only default as in the token-checking overload, with the same
            // expectation of a non-empty message list.
            override fun onFailure(error: Error) {
                DebugDorronor.Log.e(logTag, "onFailure default construct: ${error.code} / ${error.messages[0]}")
            }
        }
    ) {
        if (isValid(Const.OPERATION, operation)) { // quick validation: verify if the instance passed represents a valid operation
            // Pattern shared by the branches: the operation builds the view model,
            // createObserverFromViewModel ties it to the callback through the activity, and only
            // then is the request started, so anything the request sets on that view model already
            // has an observer. The cast fixes the view model to the class the repository method
            // takes; a view model of another class makes it throw ClassCastException. Each branch
            // creates a fresh ServerRepository instance.
            if (operation is OperationRequestAuthCode) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                ServerRepository().sendRequestAuthCode(viewModel as RequestAuthViewModel<T>)
            }

            // Sends authentication with the view model cast to AuthViewModel; the callback hears
            // back only through the observer attached on the line above.
            if (operation is OperationAuth) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                ServerRepository().sendAuth(viewModel as AuthViewModel<T>)
            }

            // Checks an auth code on the server, following the same build, observe, then send
            // order.
            if (operation is OperationValidateAuthCode) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                ServerRepository().validateAuthCode(viewModel as ValidateAuthCodeViewModel<T>)
            }

            // There is no direct server call here. OperationUserData is dispatched first, and
            // UserDataPhoneValidationCallback gets this view model in a Ref together with the
            // caller's callback, so it can act on it once the user-data load responds.
            if (operation is OperationValidadeDataInputAuth) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                dispatch(
                        activity,
                        OperationUserData(),
                        UserDataPhoneValidationCallback(ref(viewModel), callback)
                )
            }

            // USAGE 1 - HOW TO REQUEST THE SERVER TIMER
            if (operation is OperationSyncTimeServer) {
                // The caller's callback is not used in this branch. The view model is typed to
                // ResponseSyncTime and observed by SyncTimeCallback, which writes the offset that
                // ServerTimeSync.currentOtpTime later applies.
                val viewModel = operation.createViewModelForObservable<ResponseSyncTime>()
                operation.createObserverFromViewModel(
                        activity,
                        viewModel,
                        SyncTimeCallback()
                )
                ServerRepository().requestServerTime(viewModel as RequestTimerServerViewModel<ResponseSyncTime>)
            }

            // USAGE 2 - HOW TO REQUEST AN OTP SEED
            if (operation is OperationTokenOTP) {
                // Token view model for the OTP flow. The token relays elsewhere in this router
                // dispatch this same operation to obtain a token before their final call.
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // No request is sent directly. observeSeedReady loads the seed first, and once the
                // seed's notify flag turns true, SeedReadyObserver asks TokenRepository for a
                // token on this view model, whose observer then reaches the callback.
                observeSeedReady(activity, viewModel as TokenViewModel<T>)
            }

            if (operation is OperationDeviceId) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // The device id comes from RepositoryHelper with the activity, not from
                // ServerRepository. The register and forgot-password branches dispatch this same
                // operation to get it.
                RepositoryHelper.updateDeviceId(activity, viewModel as DeviceIdViewModel<T>)
            }

            if (operation is OperationValidateDevice) {
                // As with time sync, the caller's callback is ignored. ValidateDeviceCallback only
                // logs the deviceValid flag or the error.
                val viewModel = operation.createViewModelForObservable<ResponseAnyViewModel<ResponseValidateDevice>>()
                operation.createObserverFromViewModel(
                        activity,
                        viewModel,
                        ValidateDeviceCallback()
                )
                ServerRepository().validateDevice(viewModel as ValidateDeviceViewModel<ResponseValidateDevice>)
            }

            if (operation is OperationUserVerifyByCpf) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // The CPF is checked by DataValidator, which receives only the view model; no
                // ServerRepository call is made in this branch.
                DataValidator.validateCpf(viewModel)
            }

            if (operation is OperationLogin) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // Login goes straight to the server. Unlike the password-forgot and register
                // branches, it does not wait for a device id first.
                ServerRepository().login(viewModel as LoginViewModel<T>)
            }

            if (operation is OperationPasswordForgot) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // A device id is needed first. OperationDeviceId is dispatched with
                // PasswordForgotDeviceIdCallback, which writes the id into this view model and
                // then calls forgotPassword. A device-id failure goes straight to the caller's
                // callback.
                dispatch(
                        activity,
                        OperationDeviceId(),
                        PasswordForgotDeviceIdCallback(ref(viewModel), callback)
                )
            }

            if (operation is OperationPasswordUpdate) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // Password update is sent directly, without a token or device-id step.
                ServerRepository().updatePassword(viewModel as PasswordUpdateViewModel<T>)
            }

            if (operation is OperationBalance) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // Balance, historic, frontdoor, tutorial and user data go through RepositoryHelper
                // and receive the activity, which most ServerRepository calls here do not take.
                RepositoryHelper.updateBalance(activity, viewModel as BalanceViewModel<T>)
            }

            if (operation is OperationHistoric) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                RepositoryHelper.loadHistoric(activity, viewModel as HistoricViewModel<T>)
            }

            if (operation is OperationFrontdoor) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // incrementTimesShown selects the action. When it is false, the frontdoor data is
                // loaded. When it is true, countFrontdoorShown only records one more display. Both
                // actions work on the same view model and callback.
                if (!operation.incrementTimesShown) {
                    RepositoryHelper.updateFrontdoor(activity, viewModel as FrontdoorViewModel<T>)
                } else {
                    RepositoryHelper.countFrontdoorShown(activity, viewModel as FrontdoorViewModel<T>)
                }
            }

            if (operation is OperationTutorial) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // Same switch as the frontdoor branch, applied to the tutorial: load when the flag
                // is false, count a display when it is true.
                if (!operation.incrementTimesShown) {
                    RepositoryHelper.updateTutorial(activity, viewModel as TutorialViewModel<T>)
                } else {
                    RepositoryHelper.countTutorialShown(activity, viewModel as TutorialViewModel<T>)
                }
            }

            if (operation is OperationUserData) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // operation.remember is handed to updateUserData along with the view model. The
                // nested OperationUserData dispatches from the auth-input and chat-bot branches
                // also land here, using their relay callbacks.
                RepositoryHelper.updateUserData(activity, viewModel as UserDataViewModel<T>, operation.remember)
            }

            if (operation is OperationReceipt) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // Receipt and plan loads are plain server reads with a cast to their view model
                // class.
                ServerRepository().loadReceipt(viewModel as ReceiptViewModel<T>)
            }

            if (operation is OperationPlan) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                ServerRepository().loadPlans(viewModel as PlanViewModel<T>)
            }

            if (operation is OperationRegisterStep) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // Mode order: get takes precedence over clean, and the field validation below runs
                // only when both are false.
                if (operation.get) {
                    RepositoryHelper.loadRegisterSteps(activity, viewModel)
                } else if (operation.clean) {
                    RepositoryHelper.clearRegisterData(activity, viewModel)
                } else {
                    // At most one field in this return chain is validated per dispatch, in the
                    // order written, and each return leaves dispatch at once. For example, an
                    // operation with both cpf and email set runs only validateCpf, so a second
                    // dispatch is needed to check the email.
                    if (operation.birthdate != null) {
                        DataValidator.validateBirthdate(viewModel)
                        return
                    }
                    if (operation.cpf != null) {
                        DataValidator.validateCpf(viewModel)
                        return
                    }
                    if (operation.email != null) {
                        DataValidator.validateEmail(viewModel)
                        return
                    }
                    if (operation.phoneNumber != null) {
                        DataValidator.validatePhoneNumber(viewModel)
                        return
                    }
                    if (operation.termsOfUseFlag != null) {
                        DataValidator.validateTermsOfUse(viewModel)
                        return
                    }
                    if (operation.newsletterFlag != null) {
                        DataValidator.validateNewsletter(viewModel)
                        return
                    }
                    if (operation.password != null) {
                        // Password and card password share validatePasswords. The named flag tells
                        // it which of the two to check; only that flag is passed.
                        DataValidator.validatePasswords(checkPassword = true, viewModel = viewModel)
                        return
                    }
                    if (operation.cardPassword != null) {
                        DataValidator.validatePasswords(checkCardPassword = true, viewModel = viewModel)
                        return
                    }
                    if (operation.address != null) {
                        // Address and docType confirm collected register data rather than checking
                        // one value: confirmRegisterAddress and confirmRegisterData receive only
                        // the view model.
                        DataValidator.confirmRegisterAddress(viewModel)
                        return
                    }
                    if (operation.planId != null) {
                        DataValidator.validatePlanId(viewModel)
                        return
                    }
                    if (operation.docType != null) {
                        DataValidator.confirmRegisterData(viewModel)
                        return
                    }
                    // This part runs only when none of the earlier fields is set, and it has no
                    // returns. Every non-null one of name, mothersName, docFront, docBack and
                    // gender goes through validateNotEmpty on the same view model, so an operation
                    // with name and gender set runs two checks.
                    if (operation.name != null) {
                        DataValidator.validateNotEmpty(operation.name!!, viewModel)
                    }
                    if (operation.mothersName != null) {
                        DataValidator.validateNotEmpty(operation.mothersName!!, viewModel)
                    }
                    if (operation.docFront != null) {
                        DataValidator.validateNotEmpty(operation.docFront!!, viewModel)
                    }
                    if (operation.docBack != null) {
                        DataValidator.validateNotEmpty(operation.docBack!!, viewModel)
                    }
                    if (operation.gender != null) {
                        DataValidator.validateNotEmpty(operation.gender!!, viewModel)
                    }
                }
            }

            if (operation is OperationRegister) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // Registration also waits for a device id. RegisterDeviceIdCallback stores the id
                // in responseRegisterViewModel and then calls loadRegisterSteps with the activity
                // on this view model. A device-id failure goes to the caller.
                dispatch(
                        activity,
                        OperationDeviceId(),
                        RegisterDeviceIdCallback(ref(viewModel), activity, callback)
                )
            }

            if (operation is OperationBankListToDeposit) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // From here on, most branches pass the view model without a cast, so its type is
                // whatever the operation's createViewModelForObservable returns.
                RepositoryHelper.updateBankList(activity, viewModel)
            }

            if (operation is OperationAddressByCep) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // CEP lookup goes straight to the server with no local format check in this
                // router.
                ServerRepository().searchCep(viewModel)
            }

            if (operation is OperationInvoiceDataInfo) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                ServerRepository().getInfoPaymentSlip(viewModel)
            }

            if (operation is OperationInvoiceExecute) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // Executing an invoice needs an OTP token. OperationTokenOTP is dispatched with
                // PaymentSlipTokenCallback, which stores the token in DorroNor.tokenOTP and then
                // runs executePaymentSlip on this view model.
                dispatch(
                        activity,
                        OperationTokenOTP(),
                        PaymentSlipTokenCallback(ref(viewModel), callback)
                )
            }

            if (operation is OperationInvoiceInfo) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // Barcode validation and the additional-info check that follows are both direct
                // server calls; neither asks for a token.
                ServerRepository().validateBarcodeNumber(viewModel)
            }

            if (operation is OperationInvoiceAdditionalsInfo) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                ServerRepository().validatePaymentSlipAdditional(viewModel)
            }
            if (operation is OperationState) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                ServerRepository().loadUfs(viewModel)
            }
            // The e-mail, CPF and phone status checks each call their own ServerRepository method.
            // Here, unlike OperationUserVerifyByCpf, the CPF is not run through DataValidator.
            if (operation is OperationCheckEmailStatus) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                ServerRepository().checkStatusEmail(viewModel)
            }
            if (operation is OperationCheckCpfStatus) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                ServerRepository().checkStatusCpf(viewModel)
            }
            if (operation is OperationCheckPhoneStatus) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                ServerRepository().checkStatusPhone(viewModel)
            }

            if (operation is OperationBankDepositLink) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // Linking a deposit bank account and loading interop account data are direct
                // server calls without a token.
                ServerRepository().linkBankAccount(viewModel)
            }

            if (operation is OperationAccountInteropData) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                ServerRepository().loadAccountInterop(viewModel)
            }

            if (operation is OperationTransferDorronor) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // This transfer is gated by a token. TransferTokenCallback stores the token and
                // then calls sendTransfer on this view model; a token failure goes to the caller.
                dispatch(
                        activity,
                        OperationTokenOTP(),
                        TransferTokenCallback(ref(viewModel), callback)
                )
            }

            if (operation is OperationTransferOtherBank) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // The other-bank transfer and the account check use their own relay classes. Each
                // gets this view model in a Ref and the caller's callback; what they do with the
                // token is up to those classes.
                dispatch(
                        activity,
                        OperationTokenOTP(),
                        TokenRelayTransferOtherBankCallback(ref(viewModel), callback)
                )
            }

            if (operation is OperationCheckDorronorAccount) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // Checking an account also starts with a token request rather than a direct server
                // call.
                dispatch(
                        activity,
                        OperationTokenOTP(),
                        TokenRelayTransferCheckCallback(ref(viewModel), callback)
                )
            }

            if (operation is OperationTerm) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                ServerRepository().loadTerm(viewModel)
            }

            if (operation is OperationsAllBanks) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // The all-banks list and both favourites lists are loaded through RepositoryHelper
                // with the activity.
                RepositoryHelper.updateOtherBanks(activity, viewModel)
            }

            if (operation is OperationFavouritesAccountDorronor) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                RepositoryHelper.updateFavouriteAccounts(activity, viewModel)
            }

            if (operation is OperationFavouritesAccountOtherBanks) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                RepositoryHelper.loadOtherBankFavourites(activity, viewModel)
            }

            if (operation is OperationCardConditions) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // Card conditions, card request, default-card check, card list and card
                // association need no token here; only the card list goes through
                // RepositoryHelper.
                ServerRepository().requestCardConditions(viewModel)
            }

            if (operation is OperationCardRequest) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                ServerRepository().requestCard(viewModel)
            }

            if (operation is OperationCardHasDefault) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                ServerRepository().checkHasDefaultCard(viewModel)
            }

            if (operation is OperationCards) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                RepositoryHelper.updateCards(activity, viewModel)
            }

            if (operation is OperationCardAssociate) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                ServerRepository().associateCard(viewModel)
            }

            if (operation is OperationCardVirtualData) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // Reading virtual card data is gated by a token through
                // TokenRelayVirtualCardCallback.
                dispatch(
                        activity,
                        OperationTokenOTP(),
                        TokenRelayVirtualCardCallback(ref(viewModel), callback)
                )
            }

            if (operation is OperationCardUpdatePassword) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // The card password update is sent directly, while the forgot-card-password branch
                // below gets a token first.
                ServerRepository().updateCardPassword(viewModel)
            }

            if (operation is OperationCardForgotPassword) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // This card-password flow gets an OTP token first through
                // TokenRelayCardPasswordCallback, which receives the view model and the caller's
                // callback.
                dispatch(
                        activity,
                        OperationTokenOTP(),
                        TokenRelayCardPasswordCallback(ref(viewModel), callback)
                )
            }

            if (operation is OperationCardSecondWayConditions) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                ServerRepository().checkSecondWayCardConditions(viewModel)
            }

            if (operation is OperationCardRequesSecondWay) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                ServerRepository().requestSecondWayCard(viewModel)
            }

            if (operation is OperationCardBlock) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // Blocking, enabling, trip notice, adding money, retrieving money and cancelling a
                // card are all direct server calls in this router.
                ServerRepository().blockCard(viewModel)
            }

            if (operation is OperationCardEnable) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                ServerRepository().enableCard(viewModel)
            }

            if (operation is OperationTripNotice) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                ServerRepository().sendTripNotice(viewModel)
            }

            if (operation is OperationCardAddMoney) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                ServerRepository().addMoneyToCard(viewModel)
            }

            if (operation is OperationRetrieveMoneyFromCard) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                ServerRepository().retrieveMoneyFromCard(viewModel)
            }

            if (operation is OperationCardCancel) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                ServerRepository().cancelCard(viewModel)
            }
            if (operation is OperationCompanyPhoneFromDdd) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // Carrier lookup by DDD and carrier recharge values are direct reads.
                ServerRepository().fetchCompanyPhonesFromDdd(viewModel)
            }

            if (operation is OperationCompanyPhoneValues) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                ServerRepository().fetchCompanyPhoneValues(viewModel)
            }

            if (operation is OperationPhoneContactAdd) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // Adding a phone contact is sent directly, while deleting one and recharging one
                // both get a token first.
                ServerRepository().addPhone(viewModel)
            }

            if (operation is OperationPhoneContactDelete) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // Deleting a phone contact waits for a token through
                // TokenRelayPhoneDeleteCallback.
                dispatch(
                        activity,
                        OperationTokenOTP(),
                        TokenRelayPhoneDeleteCallback(ref(viewModel), callback)
                )
            }

            if (operation is OperationPhoneContactFavourites) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // Favourite phone contacts come from RepositoryHelper with the activity.
                RepositoryHelper.loadPhoneContacts(activity, viewModel)
            }

            if (operation is OperationPhoneContactRecharge) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // A phone recharge waits for a token through TokenRelayPhoneRechargeCallback.
                dispatch(
                        activity,
                        OperationTokenOTP(),
                        TokenRelayPhoneRechargeCallback(ref(viewModel), callback)
                )
            }

            if (operation is OperationUniqueTicketAdd) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // Ticket add, delete and info are direct server calls; only the recharge below
                // needs a token.
                ServerRepository().addTicket(viewModel)
            }

            if (operation is OperationUniqueTicketDelete) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                ServerRepository().deleteTicket(viewModel)
            }

            if (operation is OperationUniqueTicketInfo) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                ServerRepository().loadTicketInfo(viewModel)
            }

            if (operation is OperationUniqueTicketRecharge) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // A ticket recharge waits for a token through TokenRelayTicketRechargeCallback.
                dispatch(
                        activity,
                        OperationTokenOTP(),
                        TokenRelayTicketRechargeCallback(ref(viewModel), callback)
                )
            }

            if (operation is OperationUniqueTicketAll) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // The full ticket list is loaded through RepositoryHelper with the activity,
                // unlike the single-ticket calls above.
                RepositoryHelper.loadUniqueTickets(activity, viewModel)
            }

            if (operation is OperationExchangeList) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // Exchange list, calculation and contract terms are direct reads. Accepting the
                // terms and confirming the exchange both get a token first.
                ServerRepository().loadExchangeList(viewModel)
            }

            if (operation is OperationExchangeCalculate) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                ServerRepository().calculateExchange(viewModel)
            }

            if (operation is OperationExchangeContractTerms) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                ServerRepository().loadExchangeContractTerms(viewModel)
            }

            if (operation is OperationExchangeContractAccept) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // Accepting the exchange contract waits for a token through
                // TokenRelayExchangeTermsCallback.
                dispatch(
                        activity,
                        OperationTokenOTP(),
                        TokenRelayExchangeTermsCallback(ref(viewModel), callback)
                )
            }

            if (operation is OperationExchangeConfirm) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // Confirming the exchange waits for a token through its own relay,
                // TokenRelayExchangeConfirmCallback.
                dispatch(
                        activity,
                        OperationTokenOTP(),
                        TokenRelayExchangeConfirmCallback(ref(viewModel), callback)
                )
            }

            if (operation is OperationCurrencies) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // Currency lists, exchange rates and transfer conditions are direct reads with no
                // token step.
                ServerRepository().loadCurrencies(viewModel)
            }

            if (operation is OperationCurrenciesExchange) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                ServerRepository().loadCurrencyExchange(viewModel)
            }

            if (operation is OperationTransferConditions) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                ServerRepository().requestTransferConditions(viewModel)
            }

            if (operation is OperationAddressList) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // Address list, delete, update and register go straight to ServerRepository with
                // the view model.
                ServerRepository().requestAddressList(viewModel)
            }

            if (operation is OperationAddressDelete) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                ServerRepository().deleteAddress(viewModel)
            }

            if (operation is OperationLogout) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // Logout is sent like any other request. This branch does not touch
                // DorroNor.tokenOTP or other local state.
                ServerRepository().logout(viewModel)
            }

            if (operation is OperationAddressUpdate) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                ServerRepository().updateAddress(viewModel)
            }

            if (operation is OperationAddressRegister) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                ServerRepository().registerAddress(viewModel)
            }

            if (operation is OperationPhotoProfileUpdate) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // The photo relay is the only token relay here that also receives the activity,
                // and it takes the activity as its first argument.
                dispatch(
                        activity,
                        OperationTokenOTP(),
                        TokenRelayPhotoProfileCallback(activity, ref(viewModel), callback)
                )
            }

            if (operation is OperationProfile) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // Reading the profile is a direct call, while e-mail and phone updates below get a
                // token first.
                ServerRepository().requestProfile(viewModel)
            }

            if (operation is OperationEmailUpdate) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // An e-mail update waits for a token through TokenRelayEmailCallback.
                dispatch(
                        activity,
                        OperationTokenOTP(),
                        TokenRelayEmailCallback(ref(viewModel), callback)
                )
            }

            if (operation is OperationPhoneUpdate) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // A phone update waits for a token through TokenRelayPhoneCallback.
                dispatch(
                        activity,
                        OperationTokenOTP(),
                        TokenRelayPhoneCallback(ref(viewModel), callback)
                )
            }

            if (operation is OperationPlanChange) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // A plan change is sent directly, while accepting promotions below gets a token
                // first.
                ServerRepository().changePlan(viewModel)
            }

            if (operation is OperationPromotionsAccept) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // Accepting promotions waits for a token through TokenRelayPromotionCallback.
                dispatch(
                        activity,
                        OperationTokenOTP(),
                        TokenRelayPromotionCallback(ref(viewModel), callback)
                )
            }

            if (operation is OperationChatBotSendMessage) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // Sending a chat message first loads user data. UserDataChatBotCallback carries the
                // view model and the caller's callback into the send step.
                dispatch(
                        activity,
                        OperationUserData(),
                        UserDataChatBotCallback(ref(viewModel), callback)
                )
            }

            if (operation is OperationCountry) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // The country list is a plain server read.
                ServerRepository().fetchCountries(viewModel)
            }

            if (operation is OperationSlipLimit) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // Slip limit, simulation, generation, e-mail and history all go straight to
                // ServerRepository; none of them is gated by a token in this router.
                ServerRepository().fetchDailyLimit(viewModel)
            }

            if (operation is OperationSlipSimulate) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                ServerRepository().simulateSlip(viewModel)
            }

            if (operation is OperationSlipGenerate) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                ServerRepository().generateSlip(viewModel)
            }

            if (operation is OperationSlipEmail) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                ServerRepository().sendSlipEmail(viewModel)
            }

            if (operation is OperationSlipHistoric) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                ServerRepository().fetchSlipHistoric(viewModel)
            }

            if (operation is OperationGetPassword) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // Reading and saving the stored password both use RepositoryHelper with the same
                // PasswordViewModel cast, so only the operation type decides which one runs.
                RepositoryHelper.updatePassword(activity, viewModel as PasswordViewModel<T>)
            }

            if (operation is OperationSavePassword) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                RepositoryHelper.savePassword(activity, viewModel as PasswordViewModel<T>)
            }

            if (operation is OperationOrignCampaign) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // Sends the campaign-origin data to the server with no local step.
                ServerRepository().sendOrignCampaign(viewModel)
            }

            if (operation is OperationPhoneTokenVerify) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // The four phone-token steps are separate operations. This router keeps no state
                // between them, so their order is up to the caller.
                ServerRepository().verifyPhoneNumber(viewModel as PhoneVerifyViewModel<T>)
            }
            if (operation is OperationPhoneTokenRequestToken) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                ServerRepository().requestPhoneTokenCode(viewModel as PhoneTokenRequestCodeViewModel<T>)
            }
            if (operation is OperationPhoneTokenVerifyToken) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                ServerRepository().verifyPhoneTokenCode(viewModel as PhoneTokenVerifyCodeViewModel<T>)
            }
            if (operation is OperationPhoneTokenUpdate) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // Updating the phone token is one of the few ServerRepository calls that also
                // receive the activity.
                ServerRepository().updatePhoneToken(viewModel as PhoneTokenViewModel<T>, activity)
            }

            if (operation is OperationPostRating) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                ServerRepository().rateApp(viewModel)
            }

            if (operation is OperationCardAuth) {
                val viewModel = operation.createViewModelForObservable<T>()
                operation.createObserverFromViewModel(activity, viewModel, callback)
                // Card authentication also passes the activity to the repository.
                ServerRepository().authenticateCard(viewModel, activity)
            }

        } else {
            // Reached only when isValid rejects the operation. No branch runs, and the callback
            // gets OPERATION_INVALID with its message as the only list entry.
            callback.onFailure(
                    Error(
                            DorronorErrorCode.OPERATION_INVALID.code,
                            mutableListOf(DorronorErrorCode.OPERATION_INVALID.message)
                    )
            )
        }
    }

    // Holds a view model for the relay callbacks, which read it when their response arrives
    private fun <V> ref(value: V) = Ref.ObjectRef<V>().apply { element = value }

    // quick validation: verify if the instance passed represents a valid operation
    private fun isValid(kind: String, passed: Any?): Boolean {
        // AuthInputChecker decides by kind: Const.ACCESS_TOKEN in the token overload and
        // Const.OPERATION in the main router. passed may be any type and may be null.
        return AuthInputChecker.check(kind, passed)
    }

    // Observes the seed notifications for the token view model and loads the seed
    fun <T> observeSeedReady(activity: Activity, tokenViewModel: TokenViewModel<T>) {
        // A new SeedViewModel receives the seed. SeedReadyObserver reads it through a Ref and
        // triggers the token request on tokenViewModel.
        val seedViewModel = SeedViewModel()
        ViewModelProviders.of(activity as FragmentActivity).get(SeedViewModel::class.java)
        val observer = SeedReadyObserver(ref(seedViewModel), tokenViewModel)
        // activity must also be a LifecycleOwner, as a FragmentActivity is. The observer is bound
        // to that lifecycle, so notifications arrive only while the activity is active.
        seedViewModel.notify.observe(activity as LifecycleOwner, observer)
        // The seed load starts after the observer is registered, so the notify change it causes
        // reaches SeedReadyObserver.
        RepositoryHelper.updateSeed(activity, seedViewModel)
    }

    /*
     * Callbacks used by the OTP operations.
 *
     * - [SyncTimeCallback] — stores the offset between the device clock and the server clock.
     * - [ValidateDeviceCallback] — logs the device validation result.
     * - [SeedReadyObserver] — requests the token once the seed is ready.
     * - [RegisterDeviceIdCallback] / [PasswordForgotDeviceIdCallback] — store the received deviceId
     *   on the view model and continue the request through the repository.
     * - [TransferTokenCallback] / [PaymentSlipTokenCallback] — store the received OTP token and
     *   forward the view model to the appropriate [ServerRepository] method.
 *
     * Failures are logged or forwarded to the given callback.
     */

    class RegisterDeviceIdCallback<T>(
            private val ref: Ref.ObjectRef<SuperViewModel<T>?>,
            private val activity: Activity,
            private val callback: DorronorCallback<*>
    ) : DorronorCallback<ResponseDeviceId> {
        /**
         * ref.element must be a RegisterViewModel, or the cast throws. The relay never calls
         * callback.onSuccess; the final result reaches the caller through the observer that
         * dispatch attached to this same view model.
         */
        override fun onSuccess(response: ResponseDeviceId) {
            (ref.element as RegisterViewModel<T>).responseRegisterViewModel.deviceId = response.deviceId
            // The device id is written first, so the view model handed to loadRegisterSteps
            // already carries it.
            RepositoryHelper.loadRegisterSteps(activity, ref.element!!)
        }
        /**
         * callback is star-projected because only onFailure, which takes an Error, is called on
         * it. The device-id error is passed on unchanged.
         */
        override fun onFailure(error: Error) = callback.onFailure(error)
    }

    class PasswordForgotDeviceIdCallback<T>(
            private val ref: Ref.ObjectRef<SuperViewModel<T>?>,
            private val callback: DorronorCallback<*>
    ) : DorronorCallback<ResponseDeviceId> {
        /**
         * The id is set through deviceId.value before forgotPassword runs, so the request sees it.
         * Failures are forwarded just as in the register relay.
         */
        override fun onSuccess(response: ResponseDeviceId) {
            (ref.element as PasswordForgotViewModel<T>).deviceId.value = response.deviceId
            ServerRepository().forgotPassword(ref.element as PasswordForgotViewModel<T>)
        }
        override fun onFailure(error: Error) = callback.onFailure(error)
    }

    /**
     * Watches the seed view model's notify flag and holds the token view model it will fill.
     */
    class SeedReadyObserver(
            private val ref: Ref.ObjectRef<SeedViewModel>,
            private val model: TokenViewModel<*>
    ) : Observer<Boolean> {
        override fun onChanged(t: Boolean?) {
            // Only true triggers a request; false and null are ignored. Each true value triggers a
            // new requestToken call on the same model.
            if (t == true) {
                // The seed passed is the seed entity's value, or null when no seed entity is set.
                TokenRepository.requestToken(model,
                        if (ref.element.seedEntitiy !== null) ref.element.seedEntitiy?.value else null)
            }
        }
    }

    class SyncTimeCallback : DorronorCallback<ResponseSyncTime> {
        override fun onSuccess(response: ResponseSyncTime) {
            DebugDorronor.Log.i(OperationCallbacks.logTag,
                    "onSuccess OperationSyncTimeServer: " + response.serverTime)
            // serverTime is converted with toLong and treated as epoch milliseconds, since
            // syncServerTime assigns it to Calendar.timeInMillis.
            ServerTimeSync.syncServerTime(response.serverTime.toLong())
        }

        /**
         * A failed sync only logs. syncServerTime is not called, so any offset stored earlier
         * stays in effect.
         */
        override fun onFailure(error: Error) {
            DebugDorronor.Log.e(OperationCallbacks.logTag,
                    "Error OperationSyncTimeServer: " + error.code + " / " + error.messages[0])
        }
    }

    class ValidateDeviceCallback : DorronorCallback<ResponseAnyViewModel<ResponseValidateDevice>> {
        override fun onSuccess(response: ResponseAnyViewModel<ResponseValidateDevice>) {
            // Logs null when the response carries no data value.
            DebugDorronor.Log.i(OperationCallbacks.logTag,
                    "response from ValidateDevice: " + response.data.value?.deviceValid)
        }

        override fun onFailure(error: Error) {
            DebugDorronor.Log.e(OperationCallbacks.logTag,
                    "Error from ValidateDevice: " + error.code + " / " + error.messages[0])
        }
    }

    class TransferTokenCallback<T>(
            private val ref: Ref.ObjectRef<SuperViewModel<T>?>,
            private val callback: DorronorCallback<*>
    ) : DorronorCallback<ResponseToken> {
        override fun onSuccess(response: ResponseToken) {
            // DorroNor.tokenOTP is one shared global. Every token relay shown overwrites it, and
            // here it is set before sendTransfer runs on the view model.
            DorroNor.tokenOTP = response.token
            // ref.element!! throws if the Ref holds null, so the relay relies on dispatch having
            // stored the view model.
            ServerRepository().sendTransfer(ref.element!!)
        }
        override fun onFailure(error: Error) = callback.onFailure(error)
    }

    class PaymentSlipTokenCallback<T>(
            private val ref: Ref.ObjectRef<SuperViewModel<T>?>,
            private val callback: DorronorCallback<*>
    ) : DorronorCallback<ResponseToken> {
        override fun onSuccess(response: ResponseToken) {
            // The token is stored globally before executePaymentSlip starts.
            DorroNor.tokenOTP = response.token
            // Same token-then-request order as the transfer relay, ending in executePaymentSlip on
            // the stored view model.
            ServerRepository().executePaymentSlip(ref.element!!)
        }
        override fun onFailure(error: Error) = callback.onFailure(error)
    }
}
