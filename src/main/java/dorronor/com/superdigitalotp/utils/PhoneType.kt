/*
 * Phone categories whose Gson serialized names are numeric strings equal to each entry's code, so
 * JSON carries digits rather than constant names.
 */
package dorronor.com.superdigitalotp.utils

import com.google.gson.annotations.SerializedName

enum class PhoneType(var code: Int) {

    @SerializedName("1")
    residencial(1),
    @SerializedName("2")
    comercial(2),
    @SerializedName("3")
    celular(3),
    @SerializedName("4")
    fax(4),
    @SerializedName("5")
    residencialProprio(5),
    @SerializedName("6")
    residencialRecado(6),
    @SerializedName("7")
    creditoCelular(7)
}
