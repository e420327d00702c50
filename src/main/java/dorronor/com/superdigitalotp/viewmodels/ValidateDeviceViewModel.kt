/*
 * Adds nothing to SuperViewModel; it only gives device validation a type.
 */
package dorronor.com.superdigitalotp.viewmodels

class ValidateDeviceViewModel<T> : SuperViewModel<T>()
