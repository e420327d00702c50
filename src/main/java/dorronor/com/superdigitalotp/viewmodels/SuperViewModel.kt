package dorronor.com.superdigitalotp.viewmodels

import androidx.lifecycle.ViewModel

import dorronor.com.superdigitalotp.main.DorroNor

abstract class SuperViewModel<T> : ViewModel() {

    /**
     * These are read from DorroNor once, at construction; later changes there don't reach this
     * instance.
     */
    var publicKey: String = DorroNor.appKey
    var accessToken: String = DorroNor.accessToken

    var firebaseToken: String = DorroNor.firebaseToken

    var appsFlyerUID = DorroNor.appsFlyerUID

    var responseViewModel: ResponseAnyViewModel<T> = ResponseAnyViewModel()

    var fromServer = false
    var fromRoom = false
    var fromLocal = false
}
