/*
 * Holds one trip notice with its country, start and end dates, and the card it covers or a flag
 * for all cards. Gson fills it through the annotated keys.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.SerializedName

class ResponseTripNotice(
    @SerializedName("Id")
    var id: Long?,
    @SerializedName("Pais")
    var country: String,
    @SerializedName("PaisId")
    var countryId: Long,
    @SerializedName("InicioViagem")
    var tripStart: String,
    @SerializedName("FimViagem")
    var tripEnd: String,
    @SerializedName("NumeroCartaoMascarado")
    var cardNameMasked: String?,
    @SerializedName("CartaoId")
    var cardId: Long,
    @SerializedName("TodosCartoes")
    var allCard: Boolean){


    /**
     * Builds a notice with id and cardNameMasked left null. It takes its arguments in a different
     * order from the primary constructor.
     */
    constructor(cardId: Long, tripStart : String, tripEnd :String, countryId: Long, country: String, allCard: Boolean ) :
            this(id = null, country = country, countryId = countryId, tripStart = tripStart, tripEnd = tripEnd,
        cardNameMasked = null, cardId = cardId, allCard = allCard)

    /**
     * Only tripStart and tripEnd are wrapped in single quotes here.
     */
    override fun toString(): String {
        return "ResponseTripNotice(id=$id, country=$country, countryId=$countryId, tripStart='$tripStart', tripEnd='$tripEnd', cardNameMasked=$cardNameMasked, cardId=$cardId, allCard=$allCard)"
    }

}
