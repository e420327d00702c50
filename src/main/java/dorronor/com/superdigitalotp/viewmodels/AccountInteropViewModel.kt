/*
 * Adds no members of its own; all behavior comes from SuperViewModel.
 */
package dorronor.com.superdigitalotp.viewmodels

class AccountInteropViewModel<T : Any?> : SuperViewModel<T>()
