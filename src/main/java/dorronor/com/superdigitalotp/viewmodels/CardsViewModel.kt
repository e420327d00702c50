/*
 * Keeps a mutable registerPerPage count that starts at 0 until a caller sets it.
 */
package dorronor.com.superdigitalotp.viewmodels

class CardsViewModel<T> : SuperViewModel<T>() {

    var registerPerPage: Int = 0
}
