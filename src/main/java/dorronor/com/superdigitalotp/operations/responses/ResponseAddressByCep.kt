/*
 * Holds one address record decoded from JSON. The Portuguese keys named in each SerializedName map
 * onto English-named Kotlin properties. Every property is nullable, so a key absent from the
 * payload leaves its property null rather than failing, and toString prints every property by
 * name.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Id and TipoLogradouroId are read as Long while the other ID fields are Int, so a value beyond
 * Int range in one of the Int fields fails to parse; widen its type if the server can send such a
 * value.
 */
class ResponseAddressByCep(
    @Expose @SerializedName("Id") var id: Long?,
    @Expose @SerializedName("PaisID") var countryId: Int?,
    @Expose @SerializedName("TipoEnderecoID") var addressTypeId: Int?,
    @Expose @SerializedName("NomeTipoEndereco") var addressType: String?,
    @Expose @SerializedName("LogradouroID") var publicPlaceId: Int?,
    @Expose @SerializedName("TipoLogradouroId") var placeTypeId: Long?,
    @Expose @SerializedName("NomeTipoLogradouro") var placeTypeName: String?,
    @Expose @SerializedName("Logradouro") var publicPlace: String?,
    @Expose @SerializedName("Numero") var number: String?,
    @Expose @SerializedName("Complemento") var complement: String?,
    @Expose @SerializedName("Bairro") var neighborhood: String?,
    @Expose @SerializedName("Cidade") var city: String?,
    @Expose @SerializedName("EstadoID") var stateId: Int?,
    @Expose @SerializedName("SiglaEstado") var stateInitial: String?,
    @Expose @SerializedName("Cep") var cep: String?,
    @Expose @SerializedName("RecebeCorrespondencia") var receiveCorrespondence: Int?
) {
    /**
     * Lists the properties in constructor order, and a null property prints as the text null.
     */
    override fun toString(): String {
        return "ResponseAddressByCep(id=$id, countryId=$countryId, addressTypeId=$addressTypeId, addressType=$addressType, " +
                "publicPlaceId=$publicPlaceId, placeTypeId=$placeTypeId, placeTypeName=$placeTypeName, " +
                "publicPlace=$publicPlace, number=$number, complement=$complement, neighborhood=$neighborhood, city=$city, " +
                "stateId=$stateId, stateInitial=$stateInitial, cep=$cep, receiveCorrespondence=$receiveCorrespondence)"
    }
}
