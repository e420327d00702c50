package dorronor.com.superdigitalotp.operations

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import dorronor.com.superdigitalotp.callbacks.DorronorCallback
import dorronor.com.superdigitalotp.main.DorroNor
import dorronor.com.superdigitalotp.operations.head.OperationDorroNor
import dorronor.com.superdigitalotp.operations.responses.ResponseUniqueTicket
import dorronor.com.superdigitalotp.repository.RepositoryHelper
import dorronor.com.superdigitalotp.repository.ServerRepository
import dorronor.com.superdigitalotp.viewmodels.SuperViewModel
import dorronor.com.superdigitalotp.viewmodels.TicketAllViewModel

/**
 * Lists all unique tickets. No request data is needed to build the view model.
 */
class OperationUniqueTicketAll: OperationDorroNor() {

    override fun <T> createViewModelForObservable(): SuperViewModel<T> {
       return TicketAllViewModel<T>()
    }

    override fun <T> createObserverFromViewModel(
        activity: Activity,
        viewModel: SuperViewModel<T>,
        callback: DorronorCallback<T>
    ){
        ViewModelProviders.of(activity as FragmentActivity).get(viewModel::class.java)

        //creación de observer personalizado
        val observer = Observer<Boolean>{
            if(it == true) {
                val response = viewModel.responseViewModel
                if(response.success.value == true) {
                    //casteo... por que aqui se sabe que data está lleno...
                    DorroNor.setAccessToken(activity,viewModel.accessToken,false)
                    // This stays null unless one of the branches below sets it, and in that case
                    // the callback receives null.
                    var data:MutableList<ResponseUniqueTicket>?=null

                    // The server list is written back into the view model and then persisted
                    // through saveUniqueTickets.
                    if (viewModel.fromServer){
                        data = response.data.value as MutableList<ResponseUniqueTicket>?

                        if (data!=null) {
                            //guardamos en el viewModel
                            (viewModel.responseViewModel.data as MutableLiveData<Any?>).value = data
                            RepositoryHelper.saveUniqueTickets(activity,viewModel)
                        }
                    }

                    // This is checked after the server branch. When both flags are set, the list
                    // read back after loadAllTickets replaces the server list passed to the
                    // callback.
                    if (viewModel.fromRoom){
                        //cargamos en el viewModel los datos
                        ServerRepository().loadAllTickets(viewModel)
                        data = viewModel.responseViewModel.data.value as MutableList<ResponseUniqueTicket>
                    }


                    //emviamos resultados
                    callback.onSuccess(data as T)
                } else {
                    //emiten error..
                    prepareErrorForCallback(response,callback)
                }
            }
        }

        //asigna al obserbable del modelo para que avise
        viewModel.responseViewModel.notify.observe(activity,observer)
    }
}
