/*
 * Adds nothing to SuperViewModel; only fixes this subclass and its type parameter.
 */
package dorronor.com.superdigitalotp.viewmodels

class FrontdoorViewModel<T> : SuperViewModel<T>() {}
