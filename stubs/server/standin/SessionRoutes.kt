// Stand-in for the wallet API server, used by the tests and the example. Session routes:
// server time, device check, verification codes, the token seed, login/logout, passwords, CPF status.
package standin

import com.google.gson.Gson
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.apache.commons.codec.binary.Base32
import standin.WalletApiStandIn.Companion.CONFLICT
import standin.WalletApiStandIn.Companion.DEVICE_NOT_LINKED
import standin.WalletApiStandIn.Companion.INVALID
import standin.WalletApiStandIn.Companion.NOT_FOUND
import standin.WalletApiStandIn.Companion.WRONG_SECRET

internal class SessionRoutes(private val s: WalletApiStandIn) {
    class Seed(val cpf: String, val seed: String, val series: String)
    private class Stamp(val to: String, val expires: Long)

    val seeds = mutableMapOf<String, Seed>()            // device id -> seed issued to it
    private val stamps = mutableMapOf<String, Stamp>()  // stamp of a validated code -> phone/e-mail
    private val jwtKey = ByteArray(32).also(s.random::nextBytes)

    init { with(s) {
        route("GET token/synctime", open = true) { mapOf("server_time" to System.currentTimeMillis().toString()) }

        // With a session: true for a device holding this account's seed, false when the account has
        // no seed yet, error 300 when the seed is on another device. Without one: any seed on it.
        route("GET token/validatedevice", open = true) {
            val device = headers["SD-Id"].orEmpty()
            val mine = user?.let { u -> seeds.filterValues { it.cpf == u.cpf }.keys }
            if (mine != null && mine.isNotEmpty() && device !in mine) fail(DEVICE_NOT_LINKED, "Dispositivo não vinculado à conta")
            mapOf("device_belongs_to_account" to if (mine == null) device in seeds else device in mine)
        }

        // by 1 = SMS to a phone, 2 = e-mail. A pre-register code (subject 22) may not go to a
        // phone/e-mail another account holds; token codes (sendauth) go only to an account's own
        // (the CPF's, when one is sent).
        route("POST token/sendauthPreCadastro", open = true) {
            val to = destination()
            if (int("subject") == 22 && (userByPhone(to) ?: userByEmail(to)) != null) fail(CONFLICT, "Já cadastrado em outra conta")
            sendCode(to)
            ok("Código enviado")
        }
        route("POST token/sendauth", open = true) {
            val to = destination()
            val u = (if (str("cpf") != null) users[digits(str("cpf"))] else userByPhone(to) ?: userByEmail(to))
                ?: fail(NOT_FOUND, "CPF não cadastrado")
            if (contactKey(to) != (if ('@' in to) u.email.lowercase() else u.phone)) fail(INVALID, "Destino não confere com o cadastro")
            sendCode(to)
            ok("Código enviado")
        }
        for (path in listOf("token/validateauthPreCadastro", "token/validateauth")) route("POST $path", open = true) {
            val to = need("value")
            if (!codeMatches(to, str("code"))) fail(WRONG_SECRET, "Código inválido")
            val stamp = hex(16)
            stamps[stamp] = Stamp(contactKey(to), System.currentTimeMillis() + 600_000)
            mapOf("stamp" to stamp, "valid_thru" to iso(java.util.Date(System.currentTimeMillis() + 600_000)))
        }

        // Both codes confirmed (phone and e-mail of one account) and the account password: a new
        // seed (20 random bytes, Base32) for the device.
        route("POST token/finalizeauth", open = true) {
            val keys = listOf("stamp_phone", "stamp_email")
            val (phone, email) = keys.map { k ->
                stamps[need(k)]?.takeIf { it.expires > System.currentTimeMillis() }?.to ?: fail(WRONG_SECRET, "Confirmação inválida ou expirada: $k")
            }
            val u = userByPhone(phone)?.takeIf { it == userByEmail(email) } ?: fail(NOT_FOUND, "Telefone e e-mail não são de uma mesma conta")
            if (str("pin") != u.password) fail(WRONG_SECRET, "Senha incorreta")
            val device = (str("device_id") ?: headers["SD-Id"])?.takeIf { it.isNotBlank() } ?: fail(INVALID, "device_id ausente")
            keys.forEach { stamps.remove(str(it)) }
            val seed = Seed(u.cpf, Base32().encodeToString(ByteArray(20).also(random::nextBytes)), randomDigits(10))
            seeds[device] = seed
            mapOf("seed" to seed.seed, "series" to seed.series)
        }

        // The access token goes out in the Authorization header as "Bearer <JWT>"; the JWT payload
        // carries Acc (account-digit), Ema (e-mail), Cel (phone) and Pln (plan name).
        route("POST autenticacao", open = true) {
            val u = users[digits(str("CPF"))]?.takeIf { it.password == str("Senha") } ?: fail(WRONG_SECRET, "CPF ou senha inválidos")
            val token = jwt(u)
            sessions[token] = u.cpf
            replyHeaders["Authorization"] = "Bearer $token"
            val hasSeed = seeds.values.any { it.cpf == u.cpf }
            val here = seeds[headers["SD-Id"].orEmpty()]?.cpf == u.cpf
            mapOf("SenhaTemporaria" to u.temporaryPassword, "TrocarDispositivo" to (hasSeed && !here), "PossuiTokenApp" to hasSeed,
                "TokenAppInstalado" to here, "TermoAceite" to true, "InatividadeToken" to 300, "StatusMassificado" to 0,
                "CadastroFreemium" to false, "CadastroIncompleto" to (u.status != "ATIVO"), "CadastroInativo" to false,
                "ModalidadeId" to u.plan,
                "DadosConta" to mapOf("Nome" to u.name, "CPF" to u.cpf, "LinkIimgPerfil" to u.photo, "Banco" to WalletApiStandIn.OWN_BANK,
                    "Agencia" to "0001", "Conta" to "${u.account}-${u.digit}", "DataNascimento" to u.birthdate, "PlanoId" to u.plan))
        }
        route("DELETE autenticacao") {
            sessions.remove(headers["Authorization"]?.removePrefix("Bearer")?.trim())
            ok("Sessão encerrada")
        }

        // The temporary password is e-mailed: codeSentTo(email) returns it.
        route("PUT autenticacao/esqueci", open = true) {
            val u = users[digits(str("CPF"))]
            if (u == null || !u.email.equals(str("Email")?.trim(), true) || u.phone != phoneKey(str("Celular")) ||
                (u.birthdate != null && parseDate(u.birthdate) != parseDate(str("DataNascimento")))) fail(WRONG_SECRET, "Dados não conferem com o cadastro")
            u.password = sendCode(u.email)
            u.temporaryPassword = true
            sessions.values.removeAll { it == u.cpf }
            ok("Senha provisória enviada para ${u.email}")
        }
        route("PUT autenticacao/senha/provisoria") {
            if (str("SenhaAtual") != me.password) fail(WRONG_SECRET, "Senha atual incorreta")
            val new = need("SenhaNova")
            if (!Regex("\\d{6}").matches(new)) fail(INVALID, "A nova senha deve ter 6 dígitos")
            if (new == me.password) fail(INVALID, "A nova senha deve ser diferente da atual")
            me.password = new
            me.temporaryPassword = false
            ok("Senha alterada")
        }

        route("GET cadastro/{cpf}/obterstatuscadastro", open = true) {
            val cpf = digits(args[0])
            if (!validCpf(cpf)) fail(INVALID, "CPF inválido")
            // PassoAtual: 1 = nothing on file, 2 = initial data sent, 3 = account created (in
            // analysis), 4 = finalized.
            val u = users[cpf] ?: return@route mapOf("CPF" to cpf, "PassoAtual" to if (cpf in registration.pending) 2 else 1)
            mapOf("CPF" to cpf, "Nome" to u.name, "PassoAtual" to (if (u.status == "ATIVO") 4 else 3), "Email" to u.email,
                "DeviceID" to seeds.entries.firstOrNull { it.value.cpf == cpf }?.key,
                "Telefones" to listOf(mapOf("DDD" to u.phone.take(2), "TipoTelefoneId" to 3, "Celular" to u.phone.drop(2))))
        }
    } }

    /** The phone (by = 1) or e-mail (by = 2) a code is sent to, checked for its form. */
    private fun WalletApiStandIn.Req.destination(): String {
        val to = need("value")
        val good = if (str("by") == "2") validEmail(to) else validPhone(to)
        return if (good) to.trim() else fail(INVALID, "Telefone ou e-mail inválido")
    }

    private fun jwt(u: WalletApiStandIn.User): String {
        val enc = Base64.getUrlEncoder().withoutPadding()
        fun part(m: Map<String, Any?>) = enc.encodeToString(Gson().toJson(m).toByteArray())
        val head = part(mapOf("alg" to "HS256", "typ" to "JWT"))
        val body = part(mapOf("sub" to u.cpf, "Acc" to "${u.account}-${u.digit}", "Ema" to u.email, "Cel" to u.phone,
            "Pln" to s.plan(u).name, "iat" to System.currentTimeMillis() / 1000, "jti" to s.hex(8)))
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(jwtKey, "HmacSHA256")) }
        return "$head.$body.${enc.encodeToString(mac.doFinal("$head.$body".toByteArray()))}"
    }
}
