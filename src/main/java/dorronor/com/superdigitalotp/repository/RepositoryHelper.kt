/*
 * Gives screens one entry point for loading, saving and clearing local data, with the work done by
 * posted runnables and the results delivered through a view model or callback. Each public method
 * in the companion object builds a new Handler on the calling thread and posts one runnable, so
 * the call returns before any loading or saving happens. Handlers created on one thread share that
 * thread's message queue, so runnables posted one after another from that thread run in the order
 * they were posted. The internal functions convert between response or request objects and entity
 * types, fill in the empty-historic state, and work out and merge the register-step data.
 */
package dorronor.com.superdigitalotp.repository

import android.app.Activity
import android.os.Handler

import androidx.fragment.app.FragmentActivity

import com.google.gson.Gson

import kotlin.jvm.internal.Ref

import dorronor.com.superdigitalotp.callbacks.DorronorCallback
import dorronor.com.superdigitalotp.operations.requests.RequestSendTransfer
import dorronor.com.superdigitalotp.operations.requests.RequestTransferOtherBank
import dorronor.com.superdigitalotp.operations.responses.ResponseBalance
import dorronor.com.superdigitalotp.operations.responses.ResponseDefault
import dorronor.com.superdigitalotp.operations.responses.ResponseDeviceId
import dorronor.com.superdigitalotp.operations.responses.ResponseHistoric
import dorronor.com.superdigitalotp.operations.responses.ResponseLogin
import dorronor.com.superdigitalotp.operations.responses.ResponseRegisterSteps
import dorronor.com.superdigitalotp.repository.models.Error
import dorronor.com.superdigitalotp.repository.models.ResponseSeed
import dorronor.com.superdigitalotp.repository.room.entities.BalanceEntitiy
import dorronor.com.superdigitalotp.repository.room.entities.DeviceIdEntitiy
import dorronor.com.superdigitalotp.repository.room.entities.FavouriteAccoountOtherBankEntitiy
import dorronor.com.superdigitalotp.repository.room.entities.FavouriteAccountSuperEntity
import dorronor.com.superdigitalotp.repository.room.entities.HistoricItemEntitiy
import dorronor.com.superdigitalotp.repository.room.entities.RegisterDataEntitiy
import dorronor.com.superdigitalotp.repository.room.entities.SeedEntitiy
import dorronor.com.superdigitalotp.repository.room.entities.UserEntitiy
import dorronor.com.superdigitalotp.utils.DebugDorronor
import dorronor.com.superdigitalotp.utils.DorronorErrorCode
import dorronor.com.superdigitalotp.viewmodels.BalanceViewModel
import dorronor.com.superdigitalotp.viewmodels.BankListViewModel
import dorronor.com.superdigitalotp.viewmodels.CardsViewModel
import dorronor.com.superdigitalotp.viewmodels.DeviceIdViewModel
import dorronor.com.superdigitalotp.viewmodels.FavouriteAccountViewModel
import dorronor.com.superdigitalotp.viewmodels.FrontdoorViewModel
import dorronor.com.superdigitalotp.viewmodels.HistoricViewModel
import dorronor.com.superdigitalotp.viewmodels.LoginViewModel
import dorronor.com.superdigitalotp.viewmodels.OtherBanksViewModel
import dorronor.com.superdigitalotp.viewmodels.PasswordViewModel
import dorronor.com.superdigitalotp.viewmodels.RegisterViewModel
import dorronor.com.superdigitalotp.viewmodels.SeedViewModel
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel
import dorronor.com.superdigitalotp.viewmodels.TutorialViewModel
import dorronor.com.superdigitalotp.viewmodels.UserDataViewModel

/**
 * Instances hold no state; every member is in the companion object and is called as
 * RepositoryHelper.method(...).
 */
class RepositoryHelper {


    companion object {


        private val databaseName: String = "ROOM"
        fun getDatabaseName() : String{
            return databaseName
        }
        // The database name doubles as the log tag.
        fun getLogTag() : String = databaseName

        /**
         * The callback's type argument is erased at runtime, so the cast checks only that this is
         * a DorronorCallback and lets a callback with any type argument through unchecked.
         */
        fun postSeedResponse(context: Activity, responseSeed: ResponseSeed, callback: DorronorCallback<*>?) {
            // Handler() with no arguments binds to the calling thread's Looper and throws if that
            // thread has none. Callers therefore need a Looper thread such as the main thread, and
            // the runnable runs only after the current message finishes.
            val mHandler = Handler()
            mHandler.post(SaveSeedRunnable(context, responseSeed, callback as DorronorCallback<ResponseDefault>?))
        }
        fun updateSeed(context: Activity, viewModel: SeedViewModel) {
            // A new Ref.ObjectRef is created on every call, with its element starting as null, and
            // handed to SeedLoader as a mutable slot for the seed. Separate calls never share a
            // holder.
            val seedRef = Ref.ObjectRef<SeedEntitiy?>()
            val mHandler = Handler()
            mHandler.post(SeedLoader(context, seedRef, viewModel))
        }

        fun <T> updateDeviceId(context : Activity, viewModel : DeviceIdViewModel<T>) {
            val deviceIdRef = Ref.ObjectRef<DeviceIdEntitiy?>()
            val mHandler = Handler()
            mHandler.post(LoadDeviceIdRunnable(context, deviceIdRef, viewModel))
        }

        fun <T> postDeviceIdResponse(context : FragmentActivity, responseDeviceId: ResponseDeviceId, viewModel: SuperViewModel<T>) {
            val mHandler = Handler()
            mHandler.post(SaveDeviceIdRunnable(context, responseDeviceId, viewModel))
        }


        /**
         * Calling clearSeeds and then updateSeed from the same thread posts both runnables to one
         * queue, so the clear runs before the load.
         */
        fun <T> clearSeeds(context: Activity, viewModel: SuperViewModel<T>){
            val mHandler = Handler()
            mHandler.post(ClearSeedsRunnable(context, viewModel))
        }

        fun <T> updateBalance(context: Activity, viewModel: BalanceViewModel<T>){
            val mHandler = Handler()
            mHandler.post(LoadBalanceRunnable(context, viewModel))
        }

        fun <T> clearBalances(context: FragmentActivity, viewModel: BalanceViewModel<T>){
            val mHandler = Handler()
            mHandler.post(ClearBalancesRunnable(context))
        }

        fun <T> saveBalance(context: Activity, viewModel: BalanceViewModel<T>) {


            val mHandler = Handler()
            mHandler.post(BalanceSaveRunnable(context, viewModel))
        }
        /**
         * The entity's first field is left null and the next four are copied. toBalanceResponses
         * drops that first field again, so a round trip keeps currency, value, currencySymbol and
         * accountType.
         */
        internal fun toBalanceEntity(balance: ResponseBalance): BalanceEntitiy {
            return BalanceEntitiy(null, balance.currency,
                balance.value,
                balance.currencySymbol,
                balance.accountType)
        }

        fun <T> saveHistoric(context: Activity, viewModel: HistoricViewModel<T>){

            val mHandler = Handler()
            // SaveHistoricRunnable takes the view model before the activity, the reverse of
            // HistoricLoader. Several save runnables below use the same order and others do not,
            // so check the argument order for each constructor.
            mHandler.post(SaveHistoricRunnable(viewModel, context))

        }

        fun <T> loadHistoric(context: Activity, viewModel: HistoricViewModel<T>) {


            val mHandler = Handler()
            mHandler.post(HistoricLoader(context, viewModel))
        }
        /**
         * Puts the historic view model into a failed, empty state: success is false, data is null,
         * the cash flag is off, and the error carries the HISTORIC_EMPTY code with a one-element
         * message list.
         */
        internal fun <T> setHistoricEmpty(model: HistoricViewModel<T>) {
            model.responseViewModel.success.value = false
            model.responseViewModel.data.value = null
            model.setIsCash(false)
            model.responseViewModel.error.value =
                Error(
                    DorronorErrorCode.HISTORIC_EMPTY.code,
                    mutableListOf(DorronorErrorCode.HISTORIC_EMPTY.message)
                )


            // Because notify is set last, by the time it changes, success, data, the cash flag and
            // error already hold their empty-state values.
            model.responseViewModel.notify.value = true

        }

        /**
         * Null entries are skipped, so the result can be shorter than the input: [a, null, b]
         * gives two items in the same order, and an empty list gives an empty list. The
         * constructor arguments are positional and must follow HistoricItem's parameter order.
         */
        internal fun toHistoricItems(list: List<HistoricItemEntitiy?>): List<ResponseHistoric.HistoricItem> {
            val objects = ArrayList<ResponseHistoric.HistoricItem>()
            for (item in list) {
                if (item != null) {
                    objects.add(
                        ResponseHistoric.HistoricItem(
                            item.id,
                            item.currency,
                            item.value,
                            item.date,
                            item.description,
                            item.establichment,
                            item.type,
                            item.hasReceipt

                        )
                    )
                }
            }
            return objects
        }

        internal fun toBalanceResponses(list: List<BalanceEntitiy>): List<ResponseBalance> {
            val objects = ArrayList<ResponseBalance>()
            // The element type here is non-null, so unlike toHistoricItems every entity produces
            // exactly one response and the output has the same size as the input.
            for (item in list) {
                objects.add(
                    ResponseBalance(
                        item.currency,
                        item.value,
                        item.currencySymbol,
                        item.accountType
                    )
                )
            }
            return objects
        }

        fun <T> updateFrontdoor(context: Activity, viewModel: FrontdoorViewModel<T>){
            val mHandler = Handler()
            mHandler.post(LoadFrontdoorRunnable(context, viewModel))
        }


        /**
         * Each call posts one FrontdoorTimesShownRunnable, and nothing here filters out repeated
         * calls; the same holds for countTutorialShown.
         */
        fun <T> countFrontdoorShown(context: Activity, viewModel: FrontdoorViewModel<T>){
            val mHandler = Handler()
            mHandler.post(FrontdoorTimesShownRunnable(context, viewModel))
        }

        fun <T> updateTutorial(context: Activity, viewModel: TutorialViewModel<T>) {


            val mHandler = Handler()
            mHandler.post(TutorialLoader(context, viewModel))
        }
        fun <T> countTutorialShown(context: Activity, viewModel: TutorialViewModel<T>) {


            val mHandler = Handler()
            mHandler.post(TutorialTimesShownRunnable(context, viewModel))
        }

        /**
         * The nullable saved flag is passed through unchanged and sits between the activity and
         * the view model in UpdateUserRunnable's arguments.
         */
        fun  <T> updateUserData(
            context: Activity,
            viewModel: UserDataViewModel<T>,
            saved : Boolean?
        ){
            val mHandler = Handler()
            mHandler.post(UpdateUserRunnable(context, saved, viewModel))
        }

        fun <T> updateLogin(context: Activity, viewModel: LoginViewModel<T>) {


            val mHandler = Handler()
            mHandler.post(SaveUserRunnable(viewModel, context))
        }

        fun <T> updateRegister(activity: Activity, viewModel: RegisterViewModel<T>) {


            val mHandler = Handler()
            mHandler.post(SaveRegisterStepsRunnable(viewModel, activity))
        }

        fun  <T> loadRegisterSteps(activity: Activity, viewModel: SuperViewModel<T>) {
            // This bare cast throws ClassCastException when the view model is not a
            // RegisterViewModel, and it smart-casts viewModel for the constructor call below.
            // updateBankList, updateOtherBanks, updateFavouriteAccounts, loadOtherBankFavourites
            // and updateCards use the same pattern with their own types.
            viewModel as RegisterViewModel<*>
            val mHandler = Handler()
            mHandler.post(RegisterStepsLoader(activity, viewModel))
        }

        fun <T> clearRegisterData(activity: Activity, viewModel: SuperViewModel<T>) {


            val mHandler = Handler()
            mHandler.post(ClearRegisterDataRunnable(activity, viewModel))

        }

        // Derives the current register step from the plan, the terms flag and the addresses
        internal fun normalizeRegisterSteps(data: ResponseRegisterSteps): ResponseRegisterSteps {
            // A null planId counts as 0 and a null terms flag counts as false. With a positive
            // plan and accepted terms, a null or empty address list gives step 2 right away; every
            // other case falls through to the general rule below.
            if ((data.planId ?: 0L) > 0 && (data.termsOfUseFlag ?: false)) {

                if (data.address == null) {
                    data.currentStep = 2
                    return data
                }
                if(data.address?.size == 0) {
                    data.currentStep = 2
                    return data
                }


            }

            // Traced examples: planId 5, terms true, address null returns 2 above; planId 0,
            // address null reaches here and gets 1. Any non-empty address list gives 3 whatever
            // the plan, and an empty list gives 2. The object passed in is changed in place and
            // returned.
            if (data.address != null && data.address!!.size > 0)
                data.currentStep = 3
            else if (data.address != null)
                data.currentStep = 2
            else
                data.currentStep = 1

            return data
        }

        // Fills the old steps with every value the new steps carry and wraps them for storage
        internal fun mergeRegisterSteps(
            newVersion: ResponseRegisterSteps,
            oldVersion: ResponseRegisterSteps
        ) : RegisterDataEntitiy{
            // oldVersion is changed in place. A null field in newVersion keeps the old value, so
            // this merge can overwrite a field but never clear it back to null.
            oldVersion.deviceId = 
                newVersion.deviceId ?: oldVersion.deviceId
            oldVersion.cardPassword = newVersion.cardPassword ?: oldVersion.cardPassword
            oldVersion.gender = newVersion.gender ?: oldVersion.gender
            oldVersion.name= newVersion.name ?: oldVersion.name
            oldVersion.cpf= newVersion.cpf ?: oldVersion.cpf
            oldVersion.email= newVersion.email ?: oldVersion.email
            oldVersion.birthdate= newVersion.birthdate ?: oldVersion.birthdate
            oldVersion.docType= newVersion.docType ?: oldVersion.docType
            oldVersion.docBack= newVersion.docBack ?: oldVersion.docBack
            oldVersion.docFront= newVersion.docFront ?: oldVersion.docFront
            oldVersion.password= newVersion.password ?: oldVersion.password
            oldVersion.mothersName= newVersion.mothersName ?: oldVersion.mothersName
            oldVersion.termsOfUseFlag = newVersion.termsOfUseFlag ?: oldVersion.termsOfUseFlag
            oldVersion.newsletterFlag = newVersion.newsletterFlag ?: oldVersion.newsletterFlag
            oldVersion.planId = newVersion.planId ?: oldVersion.planId
            // currentStep has no elvis fallback, so newVersion's value always replaces the old
            // one.
            oldVersion.currentStep = newVersion.currentStep

            // The elvis operator binds tighter than the greater-than comparison, so this reads as
            // (size ?: 0) > 0 and a null list counts as empty. The old list is replaced only when
            // the new one is non-empty and its first element is non-null. For example, a new list
            // [null, x] keeps the old numbers, while [x] replaces them.
            if(newVersion.phoneNumber?.size ?: 0 > 0){
                if(newVersion.phoneNumber?.get(0) != null)
                    oldVersion.phoneNumber = newVersion.phoneNumber
                else
                    oldVersion.phoneNumber = oldVersion.phoneNumber
            }else{
                oldVersion.phoneNumber = oldVersion.phoneNumber
            }

            // Addresses follow the same rule as phone numbers: a non-empty list whose first
            // element is non-null replaces the old list, and anything else keeps it.
            if(newVersion.address?.size ?: 0 > 0){
                if(newVersion.address?.get(0) != null)
                    oldVersion.address = newVersion.address
                else
                    oldVersion.address = oldVersion.address
            }else{
                oldVersion.address = oldVersion.address
            }

            // Every merged result gets the fixed key 1. Gson serializes the whole merged object,
            // then the phone numbers and addresses again on their own; a null list is written as
            // the text null.
            return RegisterDataEntitiy(
                1,
                Gson().toJson(oldVersion),
                Gson().toJson(oldVersion.phoneNumber),
                Gson().toJson(oldVersion.address)
            )
        }

        /**
         * The key is always 1. userSaved!! throws NullPointerException when the login user has no
         * userSaved value, so callers must make sure it is set.
         */
        internal fun toUserEntity(user: ResponseLogin.User): UserEntitiy {
            return UserEntitiy(
                1,
                user.name,
                user.cpf,
                user.profileImageUrl,
                user.bank,
                user.ag,
                user.cc,
                user.userSaved!!,
                user.email,
                user.phone,
                user.acc,
                user.planId,
                user.planName
            )
        }

        fun <T> saveBankList(context : Activity, viewModel: SuperViewModel<T>){
            val mHandler = Handler()
            mHandler.post(BankListSaveRunnable(viewModel, context))
        }

        fun  <T> updateBankList(activity: Activity, viewModel: SuperViewModel<T>) {
            // Besides the bank-list check, the view model is posted to LoadBankListRunnable with
            // the activity first, whereas BankListSaveRunnable above takes the view model first.
            viewModel as BankListViewModel<*>
            val mHandler = Handler()
            mHandler.post(LoadBankListRunnable(activity, viewModel))
        }
        fun  <T> updateOtherBanks(activity: Activity, viewModel: SuperViewModel<T>) {
            viewModel as OtherBanksViewModel<*>
            val mHandler = Handler()
            mHandler.post(OtherBanksLoader(activity, viewModel))
        }
        fun  <T> updateFavouriteAccounts(activity: Activity, viewModel: SuperViewModel<T>) {
            viewModel as FavouriteAccountViewModel<*>
            val mHandler = Handler()
            mHandler.post(LoadDorronorFavouritesRunnable(activity, viewModel))
        }
        fun  <T> loadOtherBankFavourites(activity: Activity, viewModel: SuperViewModel<T>) {
            viewModel as FavouriteAccountViewModel<*>

            val mHandler = Handler()
            mHandler.post(LoadOtherBankFavouritesRunnable(activity, viewModel))
        }


        /**
         * SaveOtherBanksRunnable, like the other save runnables that follow, receives the view
         * model ahead of the activity.
         */
        fun <T> saveOtherBanks(context : Activity, viewModel : SuperViewModel<T>){

            val mHandler = Handler()
            mHandler.post(SaveOtherBanksRunnable(viewModel, context))


        }

        fun <T> saveTransferFavourite(context : Activity, viewModel: SuperViewModel<T>){
            val mHandler = Handler()
            mHandler.post(SaveTransferFavouriteRunnable(viewModel, context))

        }

        fun <T> saveOtherBankFavourite(context : Activity, viewModel: SuperViewModel<T>){

            val mHandler = Handler()
            mHandler.post(SaveOtherBankFavouriteRunnable(viewModel, context))
        }

        fun  <T> updateCards(activity: Activity, viewModel: SuperViewModel<T>) {
            viewModel as CardsViewModel<*>
            val mHandler = Handler()
            mHandler.post(LoadCardsRunnable(activity, viewModel))
        }

        fun <T> saveCards(context : Activity, viewModel: CardsViewModel<T>){
            val mHandler = Handler()
            mHandler.post(CardsSaveRunnable(viewModel, context))

        }

        fun <T> saveUniqueTickets(context : Activity, viewModel: SuperViewModel<T> ){

            val mHandler = Handler()
            mHandler.post(SaveUniqueTicketRunnable(viewModel, context))

        }


        fun <T> savePhoneContactFavourites(context : Activity, viewModel : SuperViewModel<T>){
            val mHandler = Handler()
            mHandler.post(SavePhoneContactFavouritesRunnable(viewModel, context))
        }

        /**
         * No cast is made here, unlike the loaders above, so PhoneContactLoader and
         * UniqueTicketLoader receive the view model as a plain SuperViewModel.
         */
        fun  <T> loadPhoneContacts(activity: Activity, viewModel: SuperViewModel<T>) {

            val mHandler = Handler()
            mHandler.post(PhoneContactLoader( activity, viewModel))
        }
        fun  <T> loadUniqueTickets(activity: Activity, viewModel: SuperViewModel<T>) {

            val mHandler = Handler()
            mHandler.post(UniqueTicketLoader( activity, viewModel))
        }

        fun  <T> clearCardList(activity: Activity, viewModel: SuperViewModel<T>) {

            val mHandler = Handler()
            mHandler.post(ClearCardListRunnable( activity))
        }

        /**
         * Takes a FragmentActivity and a LoginViewModel specifically, and ClearStaleDataRunnable
         * gets the view model first.
         */
        fun  <T> clearStaleData(activity: FragmentActivity, viewModel: LoginViewModel<T>) {

            val mHandler = Handler()
            mHandler.post(ClearStaleDataRunnable(viewModel, activity))
        }



        /**
         * Copies the transfer request field by field into a favourite entity, leaving the first
         * field null. The amount and pin are copied as they are, together with the receiver and
         * account data.
         */
        internal fun toOtherBankFavourite(bank: RequestTransferOtherBank): FavouriteAccoountOtherBankEntitiy {
            return FavouriteAccoountOtherBankEntitiy(
                null,
                bank.receiver,
                bank.typePerson,
                bank.document,
                bank.bank,
                bank.agency,
                bank.account,
                bank.digit,
                bank.typeAccount,
                bank.value,
                bank.pin,
                bank.isFavorite,
                bank.contactNumber
            )
        }

        /**
         * Works like toOtherBankFavourite but for RequestSendTransfer: the first field is null,
         * then type, currentData, description, value, pin, favourite flag and contact follow in
         * constructor order.
         */
        internal fun toSuperFavourite(transfer: RequestSendTransfer): FavouriteAccountSuperEntity {
            return FavouriteAccountSuperEntity(
                null,
                transfer.type,
                transfer.currentData,
                transfer.description,
                transfer.value,
                transfer.pin,
                transfer.isFavorite,
                transfer.contact
            )
        }

        /**
         * updatePassword and savePassword post to the calling thread's queue, so a save posted
         * after a load from the same thread runs after it.
         */
        fun  <T> updatePassword(context: Activity, viewModel: PasswordViewModel<T>) {

            val mHandler = Handler()
            mHandler.post(PasswordLoader( context, viewModel))
        }

        fun  <T> savePassword(context: Activity, viewModel: PasswordViewModel<T>) {
            // The log tag is the database name, the same value that getLogTag returns.
            DebugDorronor.Log.e(RepositoryHelper.getDatabaseName(), "savePassword")
            val mHandler = Handler()
            mHandler.post(SavePasswordRunnable( context, viewModel))
        }


    }


}
