// Stand-in for the wallet API server, used by the tests and the example. Account routes:
// balance, historic, receipt, profile, photo, e-mail/phone change, plan, promotions, rating, chat
// bot, the phone change of the token, addresses.
package standin

import com.google.gson.JsonObject
import java.util.Base64
import standin.WalletApiStandIn.Companion.CONFLICT
import standin.WalletApiStandIn.Companion.INVALID
import standin.WalletApiStandIn.Companion.LIMIT
import standin.WalletApiStandIn.Companion.NOT_FOUND
import standin.WalletApiStandIn.Companion.PLANS
import standin.WalletApiStandIn.Companion.WRONG_SECRET

internal class AccountRoutes(private val s: WalletApiStandIn) {
    private val addresses = mutableMapOf<String, MutableList<JsonObject>>()   // CPF -> addresses as sent, with Id
    val ratings = mutableListOf<JsonObject>()

    fun addresses(u: WalletApiStandIn.User) = addresses.getOrPut(u.cpf) { mutableListOf() }

    /** An address needs an 8-digit CEP, street, number and city. */
    fun check(a: JsonObject) {
        listOf("Cep", "Logradouro", "Numero", "Cidade").forEach { if (a.text(it).isNullOrBlank()) fail(INVALID, "Endereço incompleto: $it") }
        if (digits(a.text("Cep")).length != 8) fail(INVALID, "CEP inválido")
    }

    fun add(u: WalletApiStandIn.User, a: JsonObject) {
        check(a)
        addresses(u) += a.deepCopy().apply { remove("Pin"); addProperty("Id", s.newId()) }
    }

    init { with(s) {
        route("GET contacorrente/saldos") {
            me.balances.map { (code, value) -> mapOf("Moeda" to code, "Valor" to value, "Simbolo" to currency(code)!!.symbol, "TipoConta" to "Conta Digital") }
        }

        // Filtered by DataInicio..DataFim (default: the last 90 days), TipoLancamentoId, SiglaMoeda
        // and PalavrasBusca (in the description); newest first, then Skip/Take. Entradas/Saidas sum
        // the whole filtered range.
        route("POST contacorrente/historico/entradasaida") {
            val from = parseDate(str("DataInicio"))?.let(::day) ?: day(daysFromNow(-90))
            val to = parseDate(str("DataFim"))?.let(::day) ?: day()
            val type = int("TipoLancamentoId")
            val cur = str("SiglaMoeda")
            val tags = body.list("PalavrasBusca").map { it.asString }
            val found = entries.filter {
                it.cpf == me.cpf && day(it.date) in from..to && (type == null || it.type == type) && (cur == null || it.currency == cur) &&
                    (tags.isEmpty() || tags.any { t -> it.description.contains(t, true) })
            }.sortedByDescending { it.id }
            val page = found.drop(int("Skip") ?: 0).let { l -> int("Take")?.let { l.take(it) } ?: l }
            mapOf("Entradas" to money(found.filter { it.value > 0 }.sumOf { it.value }),
                "Saidas" to money(0.0 - found.filter { it.value < 0 }.sumOf { it.value }),
                "Movimentacoes" to page.map {
                    mapOf("Id" to it.id, "Moeda" to it.currency, "Valor" to it.value, "Data" to iso(it.date), "Descricao" to it.description,
                        "Estabelecimento" to it.receiptType, "Tipo" to it.type, "Receipt" to true)
                })
        }
        route("GET comprovante/{id}/obter") {
            val e = entries.firstOrNull { it.id.toString() == args[0] && it.cpf == me.cpf } ?: fail(NOT_FOUND, "Comprovante não encontrado")
            mapOf("TipoComprovante" to e.receiptType, "Comprovante" to e.receipt)
        }

        route("GET cadastro/perfil") {
            mapOf("CPF" to me.cpf, "Email" to me.email, "Nome" to me.name, "DataNascimento" to me.birthdate, "Celular" to me.phone,
                "LocalNascimento" to "Brasil", "LocalNascimentoId" to 31, "ReceberPromocoes" to me.promotions)
        }
        // The photo is kept as a link the stand-in makes up; the answer is that link.
        route("POST cadastro/imagem", tok = true) {
            val data = need("Base64").substringAfter("base64,")
            if (runCatching { Base64.getMimeDecoder().decode(data) }.getOrNull()?.isNotEmpty() != true) fail(INVALID, "Imagem inválida")
            me.photo = "${url}imagens/${me.cpf}-${newId()}.${if (int("Tipo") == 2) "png" else "jpg"}"
            me.photo
        }
        // The code is the one sent to the new e-mail/phone (token/sendauthPreCadastro, subject 21/20).
        route("POST cadastro/Atualizar/Email", tok = true) {
            changeContact(need("Email"), validEmail(str("Email")), userByEmail(str("Email")))
            me.email = need("Email").trim()
            ok("E-mail alterado")
        }
        route("POST cadastro/Atualizar/Celular", tok = true) {
            changeContact(need("Telefone"), validPhone(str("Telefone")), userByPhone(str("Telefone")))
            me.phone = phoneKey(str("Telefone"))
            ok("Celular alterado")
        }
        route("POST plano/alterarplano") {
            checkPin()
            val plan = PLANS.firstOrNull { it.id == long("ModalidadeId") } ?: fail(NOT_FOUND, "Plano não encontrado")
            if (plan.id == me.plan) fail(CONFLICT, "Este já é o plano atual")
            if (cards.active(me).size > plan.cards) fail(LIMIT, "O plano ${plan.name} permite ${plan.cards} cartão(ões)")
            me.plan = plan.id
            "Plano alterado para ${plan.name}"
        }
        route("PUT cadastro/AceitarPromocoes", tok = true) {
            me.promotions = bool("ReceberPromocoes") ?: fail(INVALID, "Campo obrigatório: ReceberPromocoes")
            ok(if (me.promotions) "Promoções aceitas" else "Promoções recusadas")
        }
        route("POST avaliacao/avaliar") {
            if (str("OpcaoSelecao").isNullOrBlank() && str("Feedback").isNullOrBlank()) fail(INVALID, "Avaliação vazia")
            ratings += body
            ok("Avaliação registrada")
        }
        // Answers from the account: the intent or a word of the message picks the topic.
        route("POST chatbot") {
            val said = (str("intent").orEmpty() + " " + (str("message") ?: str("mensagem")).orEmpty()).lowercase()
            val topic = listOf("saldo", "cart", "transfer").firstOrNull { it in said }
            val answer = when (topic) {
                "saldo" -> "Seu saldo é R$ ${money(me.balances["BRL"] ?: 0.0)}."
                "cart" -> "Você tem ${cards.active(me).size} cartão(ões) ativo(s)."
                "transfer" -> "Transferência para outros bancos no seu plano: R$ ${money(plan(me).transferFee)}."
                else -> "Posso ajudar com saldo, cartões ou transferências."
            }
            val options = if (topic != null) emptyList() else
                listOf("saldo", "cartoes", "transferencias").map { mapOf("intent" to it, "label" to it, "response" to emptyList<String>()) }
            mapOf("response" to listOf(answer), "conversationId" to (long("conversationId")?.takeIf { it > 0 } ?: newId()),
                "metadata" to mapOf("intent" to (topic ?: "ajuda"), "possibleIntents" to options))
        }

        // Moving the token to a new phone: check the number, send and confirm a code, then save it.
        route("GET cadastro/{celular}/validar/3") {
            if (!validPhone(args[0])) fail(INVALID, "Celular inválido")
            if (userByPhone(args[0]).let { it != null && it != me }) fail(CONFLICT, "Celular já cadastrado em outra conta")
            ok("Celular válido")
        }
        route("POST seguranca/token/off/enviar") {
            val to = if (int("FormaEnvio") == 2) need("Email") else need("Celular")
            if (!(validEmail(to) || validPhone(to))) fail(INVALID, "Telefone ou e-mail inválido")
            sendCode(to)
            ok("Código enviado")
        }
        route("POST seguranca/token/off/validar") {
            val to = if (int("FormaEnvioToken") == 2) need("Email") else need("Celular")
            if (!codeMatches(to, str("Token"))) fail(WRONG_SECRET, "Código inválido")
            ok("Código válido")
        }
        route("POST cadastro/AtualizarCelular/Tokenizacao") {
            checkPin("Token")
            val phone = need("Telefone")
            if (!validPhone(phone)) fail(INVALID, "Celular inválido")
            if (userByPhone(phone).let { it != null && it != me }) fail(CONFLICT, "Celular já cadastrado em outra conta")
            me.phone = phoneKey(phone)
            ok("Celular atualizado")
        }

        route("GET cadastro/endereco") { addresses(me) }
        route("POST cadastro/endereco") {
            if (str("Pin") != null) checkPin()
            add(me, body)
            ok("Endereço cadastrado")
        }
        route("PUT cadastro/endereco") {
            if (str("Pin") != null) checkPin()
            val a = address()
            val changed = a.deepCopy().apply { body.entrySet().forEach { (k, v) -> if (k != "Pin" && k != "Id" && !v.isJsonNull) add(k, v) } }
            check(changed)
            changed.entrySet().forEach { (k, v) -> a.add(k, v) }
            ok("Endereço atualizado")
        }
        route("POST cadastro/endereco/excluir") {
            checkPin()
            addresses(me).remove(address())
            ok("Endereço excluído")
        }
    } }

    private fun WalletApiStandIn.Req.address() =
        addresses(me).firstOrNull { it.text("Id") == long("Id")?.toString() } ?: fail(NOT_FOUND, "Endereço não encontrado")

    /** A new e-mail/phone: the PIN, its form, not held by another account, the code sent to it. */
    private fun WalletApiStandIn.Req.changeContact(to: String, valid: Boolean, holder: WalletApiStandIn.User?) {
        checkPin()
        if (!valid) fail(INVALID, "Telefone ou e-mail inválido")
        if (holder != null && holder != me) fail(CONFLICT, "Já cadastrado em outra conta")
        if (!s.codeMatches(to, str("Token"))) fail(WRONG_SECRET, "Código inválido")
        s.codes.remove(contactKey(to))
    }
}
