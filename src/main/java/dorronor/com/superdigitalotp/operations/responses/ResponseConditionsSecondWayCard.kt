/*
 * Describes card conditions as Gson reads them: condition text, fee flags and amounts, card
 * counts, the current balance and a delivery address. It is Parcelable so it can move between
 * Android components; writeToParcel and the Parcel constructor, reached through CREATOR, must
 * handle the ten fields in the same order. The address, a ResponseRegisterSteps.Address, travels
 * as a JSON string rather than as a Parcelable.
 */
package dorronor.com.superdigitalotp.operations.responses

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * The empty primary constructor lets Gson and the Parcel constructor start from all-null fields
 * and then fill them in.
 */
class ResponseConditionsSecondWayCard() : Parcelable {

    @SerializedName("Condicao")
    var conditions: String? = null
    @SerializedName("CobrarTarifa")
    var isChargeRate: Boolean? = null
    @SerializedName("DescricaoTarifa")
    var rateDescription: String? = null
    @SerializedName("Aceite")
    var isAccept: Boolean? = null
    @SerializedName("MotivoSolicitacaoId")
    var reasonId: Int? = null
    @SerializedName("ValorTarifa")
    var traficValue: Double? = null
    @SerializedName("QuantidadeCartoesPlanoContratado")
    var quantityCardsPlansContract: Int? = null
    @SerializedName("QuantidadeCartoesUtilizados")
    var quantityCardsUsed: Int? = null
    @SerializedName("SaldoAtual")
    var currentBalance: Double? = null
    @SerializedName("EnderecoEntrega")
    var addressCorrespondence: ResponseRegisterSteps.Address? = null

    override fun toString(): String {
        return "ResponseConditionsSecondWayCard(conditions=$conditions, isChargeRate=$isChargeRate, rateDescription=$rateDescription, isAccept=$isAccept, reasonId=$reasonId, traficValue=$traficValue, quantityCardsPlansContract=$quantityCardsPlansContract, quantityCardsUsed=$quantityCardsUsed, currentBalance=$currentBalance, addressCorrespondence=$addressCorrespondence)"
    }

    /**
     * Nullable Boolean, Int and Double go through writeValue, which records a type tag and so
     * keeps null. Nullable strings use writeString, and the address goes as its JSON. The order
     * here must match the reads in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(conditions)
        parcel.writeValue(isChargeRate)
        parcel.writeString(rateDescription)
        parcel.writeValue(isAccept)
        parcel.writeValue(reasonId)
        parcel.writeValue(traficValue)
        parcel.writeValue(quantityCardsPlansContract)
        parcel.writeValue(quantityCardsUsed)
        parcel.writeValue(currentBalance)
        // Gson turns a null address into the text null, which fromJson reads back as null, so a
        // missing address survives the round trip.
        parcel.writeString(Gson().toJson(addressCorrespondence))
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResponseConditionsSecondWayCard> {
        override fun createFromParcel(parcel: Parcel): ResponseConditionsSecondWayCard {
            return ResponseConditionsSecondWayCard(parcel)
        }

        override fun newArray(size: Int): Array<ResponseConditionsSecondWayCard?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        conditions = parcel.readString()
        // readValue returns the boxed value or null; the safe cast as? yields null instead of
        // throwing if the stored type differs.
        isChargeRate = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        rateDescription = parcel.readString()
        isAccept = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        reasonId = parcel.readValue(Int::class.java.classLoader) as? Int
        traficValue = parcel.readValue(Double::class.java.classLoader) as? Double
        quantityCardsPlansContract = parcel.readValue(Int::class.java.classLoader) as? Int
        quantityCardsUsed = parcel.readValue(Int::class.java.classLoader) as? Int
        currentBalance = parcel.readValue(Double::class.java.classLoader) as? Double
        // Rebuilds the address with a fresh Gson from the string written last in writeToParcel, so
        // this read must stay last.
        addressCorrespondence = Gson().fromJson(parcel.readString(), ResponseRegisterSteps.Address::class.java)
    }


}
