/*
 * Holds a virtual card's six string fields as Gson maps them from JSON, and passes them between
 * Android components as a Parcelable. writeToParcel writes the fields in declaration order, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same order, so the two
 * must change together.
 */
package dorronor.com.superdigitalotp.operations.responses

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResponseCardVirtualData(@Expose @SerializedName("Nome") var name: String?,
                              @Expose @SerializedName("Apelido") var apelido: String?,
                              @Expose @SerializedName("Numero") var number: String?,
                              @Expose @SerializedName("CodigoSeguranca") var securityCode: String?,
                              @Expose @SerializedName("MembroDesde") var memberSince: String?,
                              @Expose @SerializedName("DataValidade") var expirationDate: String?): Parcelable {

    override fun toString(): String {
        return "ResponseCardVirtualData(name=$name, apelido=$apelido, number=$number, securityCode=$securityCode, memberSince=$memberSince, expirationDate=$expirationDate)"
    }

    /**
     * Every field goes through writeString, which also accepts null, so a missing value comes back
     * as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(apelido)
        parcel.writeString(number)
        parcel.writeString(securityCode)
        parcel.writeString(memberSince)
        parcel.writeString(expirationDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString())

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when it unparcels.
     */
    companion object CREATOR : Parcelable.Creator<ResponseCardVirtualData> {

        override fun createFromParcel(parcel: Parcel): ResponseCardVirtualData {
            return ResponseCardVirtualData(parcel)
        }

        override fun newArray(size: Int): Array<ResponseCardVirtualData?> {
            return arrayOfNulls(size)
        }
    }


}
