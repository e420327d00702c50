/*
 * Models the login reply as Gson-mapped data, with each constructor property bound to the JSON key
 * named in SerializedName and the nested classes holding the reply's sub-objects. Every class here
 * implements Serializable, so a ResponseLogin and the nested objects it references can be written
 * as one graph with Java serialization. The nested objects are nullable, so a reply that omits
 * one, or sends null, leaves that property null. The toString methods give a readable dump of the
 * values.
 */
package dorronor.com.superdigitalotp.operations.responses

import androidx.room.Ignore

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Gson reads and writes the Portuguese API keys in SerializedName, not the Kotlin names;
 * expiredGratuity also carries Room's Ignore, which keeps it out of Room persistence if the class
 * is used there.
 */
class ResponseLogin(
    @SerializedName("SenhaTemporaria")
    @Expose
    var isTemporaryPassword: Boolean,

    @SerializedName("TrocarDispositivo")
    @Expose
    var isSuperTokenReinstall: Boolean,

    @SerializedName("PossuiTokenApp")
    @Expose
    var hasTokenApp: Boolean,

    @SerializedName("TokenAppInstalado")
    @Expose
    var tokenAppInstalled: Boolean,

    @SerializedName("TermoAceite")
    @Expose
    var isAcceptedTerm: Boolean,

    @SerializedName("InatividadeToken")
    @Expose
    var inactivityToken: Long,

    @SerializedName("AvaliacaoApp")
    @Expose
    var rateApp: RatingApp?,

    @SerializedName("LinkCampanha")
    @Expose
    var campaingLink: String?,

    @SerializedName("StatusMassificado")
    @Expose
    var statusMassificado: Long,

    @SerializedName("DadosConta")
    @Expose
    var user: User?,

    @SerializedName("ExpirouGratuidade")
    @Expose
    @Ignore
    var expiredGratuity: String?,

    @SerializedName("TokenApp")
    @Expose
    var tokenApp: TokenApp?,

    @SerializedName("CadastroFreemium")
    @Expose
    var isFreemium: Boolean,

    @SerializedName("CadastroIncompleto")
    @Expose
    var isIncomplete: Boolean,

    @SerializedName("CadastroInativo")
    @Expose
    var isInactive: Boolean,

    @SerializedName("ModalidadeId")
    @Expose
    var modalidadeId: Int,

    @SerializedName("Prevencao")
    @Expose
    var prevencao: Prevencao?

) : Serializable {

    /**
     * Prints only the fields up to tokenApp; expiredGratuity, the three Cadastro flags,
     * modalidadeId and prevencao are left out of the text.
     */
    override fun toString(): String {
        return "ResponseLogin(isTemporaryPassword=$isTemporaryPassword, isSuperTokenReinstall=$isSuperTokenReinstall, hasTokenApp=$hasTokenApp, tokenAppInstalled=$tokenAppInstalled, isAcceptedTerm=$isAcceptedTerm, inactivityToken=$inactivityToken, rateApp=$rateApp, campaingLink=$campaingLink, statusMassificado=$statusMassificado, user=$user, tokenApp=$tokenApp)"
    }

    /**
     * Holds the Seed and Series strings of the TokenApp object; either may be null.
     */
    class TokenApp(
        @Expose @SerializedName("Seed")
        var seed: String?,
        @Expose @SerializedName("Series")
        var series: String?
    ) : Serializable {
        override fun toString(): String {
            return "TokenApp(seed=$seed, series=$series)"
        }
    }



    /**
     * Exibir maps to show and MicroServicos to a list, and the list instance must itself be
     * serializable for Java serialization of the whole reply to succeed.
     */
    class RatingApp(
        @SerializedName("Exibir")
        @Expose
        var show: Boolean,

        @SerializedName("MicroServicos")
        @Expose
        var microServices: List<String>
    ) : Serializable {
        override fun toString(): String {
            return "RatingApp(show=$show, microServices=$microServices)"
        }
    }

    class Prevencao(
        @SerializedName("Mensagem")
        @Expose
        var mensagem: String?

    ) : Serializable{
        override fun toString(): String {
            return "Prevencao(mensagem=$mensagem)"
        }
    }

    /**
     * Fields without SerializedName, such as email, phone, acc, userSaved and planName, are
     * matched by their Kotlin field name under Gson's default naming, so renaming them changes the
     * JSON key.
     */
    class User(
        @SerializedName("Nome")
        @Expose
        var name: String?,

        @SerializedName("CPF")
        @Expose
        var cpf: String?,

        @SerializedName("LinkIimgPerfil")
        @Expose
        var profileImageUrl: String?,

        @SerializedName("Banco")
        @Expose
        var bank: String?,

        @SerializedName("Agencia")
        @Expose
        var ag: String?,

        @SerializedName("Conta")
        @Expose
        var cc: String?,

        @SerializedName("DataNascimento")
        @Expose
        var birthDate: String?,

        @Expose
        var userSaved: Boolean?,

        @Expose
        var email: String?,

        @Expose
        var phone: String?,

        @Expose
        var acc: String?,

        @SerializedName("PlanoId")
        @Expose
        var planId: Long?,

        @Expose
        var planName: String?
    ) : Serializable {
        /**
         * The first six values are wrapped in single quotes, so a null name prints as 'null' with
         * quotes.
         */
        override fun toString(): String {
            return "User(name='$name', cpf='$cpf', profileImageUrl='$profileImageUrl', bank='$bank', ag='$ag', cc='$cc', userSaved=$userSaved, email=$email, phone=$phone, acc=$acc, planId=$planId, planName=$planName, birthDate=$birthDate)"
        }
    }
}
