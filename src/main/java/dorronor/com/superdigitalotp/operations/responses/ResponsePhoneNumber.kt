/*
 * Parcelable holder for one phone number string, so it can travel in a Bundle or Intent.
 * writeToParcel writes only that string, the Parcel constructor reads it back, and CREATOR is what
 * Android calls to rebuild instances.
 */
package dorronor.com.superdigitalotp.operations.responses

import android.os.Parcel
import android.os.Parcelable

class ResponsePhoneNumber(var phoneNumber: String) : Parcelable {
    /**
     * The !! throws NullPointerException if the parcel holds a null string at this position.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phoneNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "ResponsePhoneNumber(phoneNumber='$phoneNumber')"
    }

    companion object CREATOR : Parcelable.Creator<ResponsePhoneNumber> {
        override fun createFromParcel(parcel: Parcel): ResponsePhoneNumber {
            return ResponsePhoneNumber(parcel)
        }

        override fun newArray(size: Int): Array<ResponsePhoneNumber?> {
            return arrayOfNulls(size)
        }
    }

}
