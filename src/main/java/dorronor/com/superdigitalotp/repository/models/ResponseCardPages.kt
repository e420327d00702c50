/*
 * Gson model of a paged card list. The outer "Cartoes" key wraps the current page number, the page
 * count and the cards, each deserialized as RequestCard; every field is nullable.
 */
package dorronor.com.superdigitalotp.repository.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import dorronor.com.superdigitalotp.operations.requests.RequestCard

class ResponseCardPages(
    @SerializedName("Cartoes")
    @Expose
    var cards: CardsResponse?
) {
    class CardsResponse(
        @SerializedName("PaginaAtual")
        @Expose
        var currentPage: Int?,

        @SerializedName("QuantidadePaginas")
        @Expose
        var amountPages: Int?,

        @SerializedName("Cartoes")
        @Expose
        var cards: List<RequestCard>?
    )

}
