/*
 * Wraps a nullable list of RequestCard objects and gives it a readable toString.
 */
package dorronor.com.superdigitalotp.operations.responses

import dorronor.com.superdigitalotp.operations.requests.RequestCard

class ResponseCards(var cards: List<RequestCard>?) {

    override fun toString(): String {
        val stringBuilder = StringBuilder()

        // A null list prints the same as an empty one; otherwise each card is followed by a comma,
        // so cards a and b give ResponseCards(cards=[a,b,]).
        if (cards != null) {
            stringBuilder.append("ResponseCards(cards=[")
            for (requestCart in cards!!) {
                stringBuilder.append(requestCart.toString())
                stringBuilder.append(",")
            }
            stringBuilder.append("])")
            return stringBuilder.toString()
        } else {
            return "ResponseCards(cards=[])"
        }

    }
}
