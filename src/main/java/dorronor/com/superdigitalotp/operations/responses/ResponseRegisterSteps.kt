/*
 * Holds the JSON shape of a step-by-step registration record exchanged through Gson, keyed by the
 * Portuguese names in each @SerializedName. ResponseRegisterSteps is the top-level object: it
 * nests Phone and Address lists and a DocType enum. It can also build a RequestRegisterFinalize
 * that carries only its cpf. The annotations control the wire names and, when Gson is set to
 * require @Expose, which fields are read and written.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import dorronor.com.superdigitalotp.utils.PhoneType

/**
 * Every primary-constructor parameter has a default, so Kotlin also emits a no-argument
 * constructor on the JVM. Gson can use that constructor, which means a key missing from the JSON
 * keeps its default. For example, with no "Canal" key, chanel stays 58 and currentStep stays 1.
 */
class ResponseRegisterSteps(@SerializedName("Modalidade")
                            @Expose
                            var planId: Long? = null,

                            @Expose
                            @SerializedName("Canal")
                            var chanel: Int = 58,

                            @SerializedName("PassoAtual")
                            @Expose
                            var staepCurrence: Long = 1,

                            @SerializedName("DeviceID")
                            @Expose
                            var deviceId: String? = null,

                            @SerializedName("AceiteTermo")
                            @Expose
                            var termsOfUseFlag: Boolean? = null,

                            @SerializedName("AceiteComunicacao")
                            @Expose
                            var newsletterFlag: Boolean? = null,

                            @SerializedName("CPF")
                            @Expose
                            var cpf: String? = null,

                            @SerializedName("Nome")
                            @Expose
                            var name: String? = null,

                            @SerializedName("SenhaConta")
                            @Expose
                            var password: String? = null,

                            @SerializedName("DataNascimento")
                            @Expose
                            var birthdate: String? = null,

                            @SerializedName("LocalNascimentoId")
                            @Expose
                            var bornPlaceId: Int = 31,

                            @SerializedName("NomeMae")
                            @Expose
                            var mothersName: String? = null,

                            @SerializedName("Telefones")
                            @Expose
                            var phoneNumber: MutableList<Phone>? = null,

                            @SerializedName("Email")
                            @Expose
                            var email: String? = null,

                            @SerializedName("DocumentoFrente")
                            @Expose
                            var docFront: String? = null,

                            @SerializedName("DocumentoVerso")
                            @Expose
                            var docBack: String? = null,

                            @SerializedName("RgComCpf")
                            @Expose
                            var docFront2: String? = null,

                            @SerializedName("RgVerso")
                            @Expose
                            var docBack2: String? = null,

                            @SerializedName("TipoDocumento")
                            @Expose
                            var docType: DocType? = null,

                            @SerializedName("Sexo")
                            @Expose
                            var gender: String? = null,

                            @SerializedName("Enderecos")
                            @Expose
                            var address: MutableList<Address>? = null,

                            @SerializedName("SenhaCartao")
                            @Expose
                            var cardPassword: String? = null,

                            @Expose
                            var currentStep: Int = 1) {

    // Builds a new wrapper on each read, so it holds the cpf as it is at that moment rather than a
    // copy taken earlier.
    val requestRegisterFinalize: RequestRegisterFinalize
        get() = RequestRegisterFinalize(cpf)

    // Gson writes and reads these constants by their @SerializedName strings, not by code. RG is
    // written as "4", and a value matching none of them reads back as null.
    enum class DocType(val code: Int) {
        // The annotation string and the code argument repeat the same number by hand, so a change
        // to one has to be made in the other.
        @SerializedName("4")
        RG(4),
        @SerializedName("5")
        CPF(5),
        @SerializedName("6")
        CNPJ(6),
        @SerializedName("7")
        CNH(7),
        @SerializedName("8")
        CERTIDAONEGATIVA(8),
        @SerializedName("9")
        COMPROVANTE_ENDERECO(9),
        @SerializedName("10")
        TITULO_ELEITORAL(10),
        @SerializedName("11")
        CARTEIRA_TRABALHO(11),
        @SerializedName("12")
        CERTIDAO_CASAMENTO(12)

    }

    // Serializes to an object whose only key is "CPF"; a null cpf is dropped unless Gson is set to
    // serialize nulls.
    class RequestRegisterFinalize(@SerializedName("CPF")
                                  @Expose
                                  var cpf: String?)

    // Has no no-argument constructor, so Gson cannot run the constructor below when it reads this
    // type; only Kotlin callers go through it.
    class Phone {

        @SerializedName("DDD")
        @Expose
        var ddd: Int? = null
        /**
         * Declared non-null and with no initializer, so the secondary constructor must assign it
         * before the object is complete.
         */
        @SerializedName("TipoTelefoneId")
        @Expose
        var typePhoneId: PhoneType
        /**
         * Sent under the key "Celular" and held as a nullable Int.
         */
        @SerializedName("Celular")
        @Expose
        var phoneNumber: Int? = null

        /**
         * Copies the three arguments straight into the annotated properties without checking them.
         */
        constructor(ddd: Int?, typePhoneId: PhoneType, phoneNumber: Int?) {
            this.ddd = ddd
            this.typePhoneId = typePhoneId
            this.phoneNumber = phoneNumber
        }

        override fun toString(): String {
            return "Phone(ddd=$ddd, typePhoneId=$typePhoneId, phoneNumber=$phoneNumber)"
        }
    }

    // The parameters are plain values rather than properties; each is copied into its matching
    // annotated property below. Because every parameter has a default, this type also gets a
    // no-argument constructor for Gson.
    class Address(id: Long? = null, cep: String? = null, publicPlace: Int? = null, publicPlaceName: String? = null,
                  address: String? = null, number: String? = null, complement: String? = null,
                  neighborhood: String? = null, city: String? = null, stateId: Int? = null,
                  stateInitials: String? = null, typeAddress: Int? = null, typeAddressName: String? = null,
                  pin: String? = null, receiptCorrespondence: Int? = null, deliveryCorrespondence: Boolean? = null,
                  uf: String? = null, publicPlace2: Int? = null, stateId2: Int? = null, typeAddress2: Int? = null,
                  nome: String? = null) {

        @Expose
        @SerializedName("Id")
        var id: Long? = id
        @Expose
        @SerializedName("Cep")
        var cep: String? = cep
        @Expose
        @SerializedName("TipoLogradouroId")
        var publicPlace: Int? = publicPlace
        @Expose
        @SerializedName("NomeTipoLogradouro")
        var publicPlaceName: String? = publicPlaceName
        @Expose
        @SerializedName("Logradouro")
        var address: String? = address
        @Expose
        @SerializedName("Numero")
        var number: String? = number
        @Expose
        @SerializedName("Complemento")
        var complement: String? = complement
        @Expose
        @SerializedName("Bairro")
        var neighborhood: String? = neighborhood
        @Expose
        @SerializedName("Cidade")
        var city: String? = city
        @Expose
        @SerializedName("EstadoId")
        var stateId: Int? = stateId
        @Expose
        @SerializedName("SiglaEstado")
        var stateInitials: String? = stateInitials
        @Expose
        @SerializedName("TipoEnderecoId")
        var typeAddress: Int? = typeAddress
        @Expose
        @SerializedName("NomeTipoEndereco")
        var typeAddressName: String? = typeAddressName
        @Expose
        @SerializedName("Pin")
        var pin: String? = pin
        @Expose
        @SerializedName("RecebeCorrespondencia")
        var receiptCorrespondence: Int? = receiptCorrespondence

        @SerializedName("EnderecoEntrega")
        var deliveryCorrespondence: Boolean? = deliveryCorrespondence


        //Mobile

        @Expose
        @SerializedName("UF")
        var uf: String? = uf
        /**
         * Gson matches keys case-sensitively, so "TipoLogradouroID" and "TipoLogradouroId" above
         * are two separate JSON keys. The same holds for the other pairs that differ only in "ID"
         * versus "Id".
         */
        @Expose
        @SerializedName("TipoLogradouroID")
        var publicPlace2: Int? = publicPlace2
        @Expose
        @SerializedName("EstadoID")
        var stateId2: Int? = stateId2
        @Expose
        @SerializedName("TipoEnderecoID")
        var typeAddress2: Int? = typeAddress2
        /**
         * "Nome" here lives inside each address object, so it does not clash with the top-level
         * "Nome".
         */
        @Expose
        @SerializedName("Nome")
        var nome: String? = nome

        /**
         * Fills the positional primary constructor with id first and pin in the fourteenth slot.
         * The twelve nulls between them cover cep through typeAddressName, and the seven after pin
         * cover receiptCorrespondence through nome. The result is an address carrying only id and
         * pin.
         */
        constructor(id: Long, pin: String) : this(id, null, null, null, null, null, null, null, null, null, null,
                null, null, pin, null, null, null, null, null, null, null)

        /**
         * Prints every field, including the second set that follows the "Mobile" marker.
         */
        override fun toString(): String {
            return "Address(id=$id, cep=$cep, publicPlace=$publicPlace, publicPlaceName=$publicPlaceName, address=$address, number=$number, complement=$complement, neighborhood=$neighborhood, city=$city, stateId=$stateId, stateInitials=$stateInitials, typeAddress=$typeAddress, typeAddressName=$typeAddressName, pin=$pin, receiptCorrespondence=$receiptCorrespondence, deliveryCorrespondence=$deliveryCorrespondence, uf=$uf, publicPlace2=$publicPlace2, stateId2=$stateId2, typeAddress2=$typeAddress2, nome:$nome)"
        }
    }

    // Lists the fields by name for logging, with the nested phones and addresses printed through
    // their own toString methods.
    override fun toString(): String {
        return "ResponseRegisterSteps(planId=$planId, chanel=$chanel, staepCurrence=$staepCurrence, deviceId=$deviceId, termsOfUseFlag=$termsOfUseFlag, newsletterFlag=$newsletterFlag, cpf=$cpf, name=$name, password=$password, birthdate=$birthdate, mothersName=$mothersName, phoneNumber=$phoneNumber, email=$email, docFront=$docFront, docBack=$docBack,docFront2=$docFront2, docBack2=$docBack2, gender=$gender, address=$address, cardPassword=$cardPassword, currentStep=$currentStep)"
    }
}
