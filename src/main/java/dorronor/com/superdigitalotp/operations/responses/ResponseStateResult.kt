/*
 * Wraps a list of states under the Result key, each with an id, an abbreviation and a name.
 * toString on the wrapper prints the list, which calls State.toString for each entry.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResponseStateResult(@SerializedName("Result")
        @Expose
        var result: List<State>) {

    /**
     * Nested, not inner, so a State needs no enclosing wrapper instance.
     */
    class State(@SerializedName("Id")
            @Expose
            var id: Long?,

                @Expose
                @SerializedName("Sigla")
                var uf: String,

                @Expose
                @SerializedName("Estado")
                var state: String) {

        override fun toString(): String {
            return "State(id=$id, uf='$uf', state='$state')"
        }
    }

    override fun toString(): String {
        return "ResponseStateResult(result=$result)"
    }


}
