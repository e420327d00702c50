/*
 * Plan description that Gson fills from JSON and that Android can pass between components as a
 * Parcelable. The empty primary constructor lets Gson create an instance and set the nullable
 * vars, so any absent key stays null. writeToParcel and the Parcel constructor move the eleven
 * fields in the same fixed order, and the CREATOR companion is the entry point Android uses to
 * rebuild an instance.
 */
package dorronor.com.superdigitalotp.operations.responses

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResponsePlanNoAuthenticated() : Parcelable{
    constructor(parcel: Parcel) : this() {
        // readValue pairs with writeValue, which stores a type tag, so a null planId round-trips
        // as null; as? yields null rather than throwing if the stored type differs.
        planId = parcel.readValue(Long::class.java.classLoader) as? Long
        name = parcel.readString()
        planValue = parcel.readValue(Double::class.java.classLoader) as? Double
        billingType = parcel.readString()
        currencySymbol = parcel.readString()
        description = parcel.readString()
        title = parcel.readString()
        // writeStringList marks a null list specially and createStringArrayList returns null for
        // it, so null lists survive the round trip.
        highlights = parcel.createStringArrayList()
        packages = parcel.createStringArrayList()
        rates = parcel.createStringArrayList()
        isCurrentPlan = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }

    @SerializedName("PlanoId")
    @Expose
    var planId: Long? = null
    @SerializedName("Nome")
    @Expose
    var name: String? = null
    @SerializedName("ValorPlano")
    @Expose
    var planValue: Double? = null
    @SerializedName("TipoCobranca")
    @Expose
    var billingType: String? = null
    @SerializedName("SimboloMoeda")
    @Expose
    var currencySymbol: String? = null
    @SerializedName("Descricao")
    @Expose
    var description: String? = null
    @SerializedName("Titulo")
    @Expose
    var title: String? = null
    @SerializedName("Destaques")
    @Expose
    var highlights: List<String>? = null
    @SerializedName("Pacote")
    @Expose
    var packages: List<String>? = null
    @SerializedName("Tarifas")
    @Expose
    var rates: List<String>? = null
    @SerializedName("PlanoAtual")
    @Expose
    var isCurrentPlan: Boolean? = null


    /**
     * The write order must match the read order in the Parcel constructor field for field.
     * Reordering or adding a field on only one side shifts every later value. A null field is
     * written as null and read back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Any exception is printed and swallowed, so the caller sees no error and the parcel keeps
        // only the values written before the failure.
        try {
            parcel.writeValue(planId)
            parcel.writeString(name)
            parcel.writeValue(planValue)
            parcel.writeString(billingType)
            parcel.writeString(currencySymbol)
            parcel.writeString(description)
            parcel.writeString(title)
            parcel.writeStringList(highlights)
            parcel.writeStringList(packages)
            parcel.writeStringList(rates)
            parcel.writeValue(isCurrentPlan)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun describeContents(): Int {
        return  0
    }

    override fun toString(): String {
        return "ResponsePlanNoAuthenticated(planId=$planId, name=$name, planValue=$planValue, billingType=$billingType, currencySymbol=$currencySymbol, description=$description, title=$title, highlights=$highlights, packages=$packages, rates=$rates, isCurrentPlan=$isCurrentPlan)"
    }


    /**
     * CREATOR delegates to the Parcel constructor; newArray returns an all-null array for Android
     * to fill.
     */
    companion object CREATOR : Parcelable.Creator<ResponsePlanNoAuthenticated> {
                override fun createFromParcel(parcel: Parcel): ResponsePlanNoAuthenticated {
                    return ResponsePlanNoAuthenticated(parcel)
                }

                override fun newArray(size: Int): Array<ResponsePlanNoAuthenticated?> {
                    return arrayOfNulls(size)
                }
            }
}
