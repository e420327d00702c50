/*
 * Registers a trip notice: the start and end dates are turned into text and, with the card,
 * country and allCard fields, wrapped into the TripNoticeViewlModel's request, while results go
 * through the inherited createObserverFromViewModel.
 */
package dorronor.com.superdigitalotp.operations

import android.app.Activity
import java.text.SimpleDateFormat
import java.util.Date
import dorronor.com.superdigitalotp.callbacks.DorronorCallback
import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.requests.RequestTripNotice
import dorronor.com.superdigitalotp.operations.responses.ResponseTripNotice
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel
import dorronor.com.superdigitalotp.viewmodels.TripNoticeViewlModel

class OperationTripNotice(
                            var cardId:Long,
                            var startTrip:Date,
                            var endTrip:Date,
                            var countryId:Long,
                            var country:String,
                            var allCard:Boolean) : OperationDorroNor() {

    /**
     * A new SimpleDateFormat is made on each call and uses the default locale and time zone, so
     * the calendar day written for a Date depends on the device's zone.
     */
    private fun convertDateToFormat(date: Date):String{
       return SimpleDateFormat("yyyy-MM-dd").format(date)
    }

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {

        //prepara información de request y creamosViewModel
        val viewModel = TripNoticeViewlModel<T>()

        //formatear datos de fecha
        val _startTrip= convertDateToFormat(startTrip)
        val _endTrip= convertDateToFormat(endTrip)

        // The request wraps a ResponseTripNotice built from the fields.
        viewModel.request = RequestTripNotice(responseTripNotice = ResponseTripNotice(cardId,_startTrip,_endTrip,countryId,country,allCard = allCard))
        return viewModel
    }

    /**
     * Only delegates to super, so this operation gets the base class's default result handling.
     */
    override fun <T> createObserverFromViewModel(
        activity: Activity,
        viewModel: SuperViewModel<T>,
        callback: DorronorCallback<T>
    ) {

        //activamos evento manejo del viewModel
        super.createObserverFromViewModel(activity, viewModel, callback)
    }

}
