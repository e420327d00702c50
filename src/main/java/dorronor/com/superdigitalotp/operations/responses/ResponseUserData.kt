/*
 * Holds a user's profile and plan details with no serialization annotations, so any JSON mapping
 * would rely on the property names themselves. userSaved is the only non-null property and must
 * always be supplied.
 */
package dorronor.com.superdigitalotp.operations.responses

class ResponseUserData (
        var name: String?,
        var cpf: String?,
        var profileImage: String?,
        var bank: String?,
        var ag: String?,
        var cc: String?,
        var userSaved: Boolean,
        var email: String?,
        var phone: String?,
        var planId: Long?,
        var planName: String?) {
    override fun toString(): String {
        return "ResponseUserData(name=$name, cpf=$cpf, profileImage=$profileImage, bank=$bank, ag=$ag, cc=$cc, userSaved=$userSaved, email=$email, phone=$phone, planId=$planId, planName=$planName)"
    }
}
