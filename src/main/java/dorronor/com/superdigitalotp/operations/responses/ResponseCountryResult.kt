/*
 * Wraps a list of countries, each an id and a name, as read from JSON under the key Result.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResponseCountryResult(@Expose @SerializedName("Result") var result: List<Country>) {

    override fun toString(): String {
        return "ResponseCountryResult(result=$result)"
    }

    /**
     * Both fields default to null, so Kotlin generates a no-argument constructor that Gson can
     * use.
     */
    class Country(@SerializedName("Id") var Id: Long?  = null,
                  @SerializedName("Pais") var name: String? = null) {

        override fun toString(): String {
            return "Country(id=$Id, name='$name')"
        }
    }
}
