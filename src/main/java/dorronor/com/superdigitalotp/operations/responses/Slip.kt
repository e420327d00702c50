/*
 * Holds one slip record read from an operation response by Gson, with each property filled from
 * the JSON key named in its SerializedName annotation.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Properties are matched by the annotation strings, not the Kotlin names; "Valor" and "_valor" are
 * separate keys, read as a String and a Double.
 */
class Slip (
    @SerializedName("ID") @Expose var id: String,
    @SerializedName("Data") @Expose var date: String,
    @SerializedName("DataVenc") @Expose var expirationDate: String,
    @SerializedName("Barras") @Expose var barcode: String,
    @SerializedName("Valor") @Expose var price: String,
    @SerializedName("Pdf") @Expose var pdf: String,
    @SerializedName("Html") @Expose var html: String,
    @SerializedName("Custo") @Expose var value: String,
    @SerializedName("Situacao") @Expose var situation: String,
    @SerializedName("_Status") @Expose var status: String,
    @SerializedName("_valor") @Expose var priceDouble: Double
)
