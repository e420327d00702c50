/*
 * Holds a card operation result, an amount with its authentication text and currency symbol,
 * decoded from JSON and made Parcelable. writeToParcel writes value, authentication and
 * currencySymbol in that order, and the Parcel constructor reads them back in the same order.
 * CREATOR builds instances through that constructor, so the write order and the read order must
 * change together.
 */
package dorronor.com.superdigitalotp.operations.responses

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResponseCardOperation(
        @Expose @SerializedName("Valor") var value: Double,
        @Expose @SerializedName("Autenticacao")var authentication: String,
        @Expose @SerializedName("SimboloMoeda") var currencySymbol: String) : Parcelable {
    // Reads the fields in the same order and form that writeToParcel writes them
    constructor(parcel: Parcel) : this(
            parcel.readValue(Double::class.java.classLoader) as Double,
            parcel.readString()!!,
            parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue stores a type tag before the Double, which is why the reader uses readValue
        // and not readDouble.
        parcel.writeValue(value)
        parcel.writeString(authentication)
        parcel.writeString(currencySymbol)
    }

    override fun describeContents(): Int {
        // Zero states that the parcel holds no file descriptors.
        return 0
    }

    override fun toString(): String {
        return "ResponseCardOperation(value=$value, authentication='$authentication', currencySymbol='$currencySymbol')"
    }

    companion object CREATOR : Parcelable.Creator<ResponseCardOperation> {
        override fun createFromParcel(parcel: Parcel): ResponseCardOperation {
            return ResponseCardOperation(parcel)
        }

        override fun newArray(size: Int): Array<ResponseCardOperation?> {
            // Returns an all-null array of the requested size.
            return arrayOfNulls(size)
        }
    }

}
