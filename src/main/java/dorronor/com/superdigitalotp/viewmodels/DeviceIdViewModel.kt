/*
 * Declares no members, so it behaves exactly as SuperViewModel does.
 */
package dorronor.com.superdigitalotp.viewmodels

class DeviceIdViewModel<T> : SuperViewModel<T>()
