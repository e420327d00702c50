/*
 * Request body carrying a card id and PIN, which Gson maps to CartaoId and Pin and which Android
 * can pass between components as a Parcelable.
 */
package dorronor.com.superdigitalotp.operations.requests

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * cardId defaults to null, so an instance can be built from the PIN alone.
 */
class RequestCardVirtual(
    @Expose
    @SerializedName("CartaoId")
    var cardId: Long? = null,

    @Expose
    @SerializedName("Pin")
    var pin: String
): Parcelable {

    // Reads the fields in the order writeToParcel writes them
    constructor(parcel: Parcel) : this(
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString()!!
    )

    /**
     * writeValue stores a type tag with the value, so a null cardId survives the round trip; the
     * write order must match the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(cardId)
        parcel.writeString(pin)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android rebuilds instances from a Parcel through this static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<RequestCardVirtual> {
        override fun createFromParcel(parcel: Parcel): RequestCardVirtual {
            return RequestCardVirtual(parcel)
        }

        override fun newArray(size: Int): Array<RequestCardVirtual?> {
            return arrayOfNulls(size)
        }
    }
}
