/*
 * Adds no members; all its state comes from SuperViewModel with result type T.
 */
package dorronor.com.superdigitalotp.viewmodels

class TermViewModel<T> : SuperViewModel<T>()
