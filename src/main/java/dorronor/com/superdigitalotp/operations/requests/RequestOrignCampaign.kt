/*
 * Builds a JSON body whose single key "all" holds a nested object of campaign, device and session
 * attribution values. Gson maps each property through its @SerializedName. The outer class only
 * wraps the nested one, and both override toString so that a logged request shows every nested
 * value inline.
 */
package dorronor.com.superdigitalotp.operations.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The one property goes out under the key "all". It is a nullable var, so the wrapper can exist
 * before its nested part is filled in.
 */
class RequestOrignCampaign(
    @Expose
    @SerializedName("all")
    var all: All?)
    : Serializable {


    /**
     * Every property is a nullable var. data and dataCadastro are Long, so they go out as JSON
     * numbers, while the other thirteen are strings.
     */
    class All(
        @Expose
        @SerializedName("adgroup")
        var adgroup: String?,
        @Expose
        @SerializedName("att")
        var att: String?,
        @Expose
        @SerializedName("campaign")
        var campaign: String?,
        @Expose
        @SerializedName("content")
        var content: String?,
        @Expose
        @SerializedName("data")
        var data: Long?,
        @Expose
        @SerializedName("device")
        var device: String?,
        @Expose
        @SerializedName("medium")
        var medium: String?,
        @Expose
        @SerializedName("origem")
        var origem: String?,
        @Expose
        @SerializedName("referrer")
        var referrer: String?,
        @Expose
        @SerializedName("safra")
        var safra: String?,
        @Expose
        @SerializedName("source")
        var source: String?,
        @Expose
        @SerializedName("userID")
        var userID: String?,
        @Expose
        @SerializedName("sessionID")
        var sessionID: String?,
        @Expose
        @SerializedName("anonymousID")
        var anonymousID: String?,
        @Expose
        @SerializedName("dataCadastro")
        var dataCadastro: Long?
    ) {
        /**
         * Lists all fifteen properties in declaration order and prints null for unset ones, for
         * example (adgroup=null, att=x, ...).
         */
        override fun toString(): String {
            return "(" +
                    "adgroup=$adgroup, " +
                    "att=$att, " +
                    "campaign=$campaign, " +
                    "content=$content, " +
                    "data=$data, " +
                    "device=$device,  " +
                    "medium=$medium, " +
                    "origem=$origem, " +
                    "referrer=$referrer, " +
                    "safra=$safra, " +
                    "source=$source, " +
                    "userID=$userID, " +
                    "sessionID=$sessionID, " +
                    "anonymousID=$anonymousID, " +
                    "dataCadastro=$dataCadastro" +
                    ")"
        }

    }

    /**
     * Embeds the nested toString, giving RequestOrignCampaign(all=(adgroup=..., ...)), or all=null
     * when the wrapper is empty.
     */
    override fun toString(): String {
        return "RequestOrignCampaign(" +
                "all=$all" +
                ")"
    }
}
