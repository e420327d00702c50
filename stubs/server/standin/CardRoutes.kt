// Stand-in for the wallet API server, used by the tests and the example. Card routes:
// list, conditions, request, association, card PIN, virtual data, replacement, block/enable,
// cancel, money in and out of a card, travel notice.
package standin

import standin.WalletApiStandIn.Companion.CONFLICT
import standin.WalletApiStandIn.Companion.INVALID
import standin.WalletApiStandIn.Companion.LIMIT
import standin.WalletApiStandIn.Companion.NOT_FOUND
import standin.WalletApiStandIn.Companion.NO_FUNDS
import standin.WalletApiStandIn.Companion.NO_SUPER_TOKEN
import standin.WalletApiStandIn.Companion.WRONG_SECRET

internal class CardRoutes(private val s: WalletApiStandIn) {
    companion object {
        const val ACTIVE = "01"
        const val INACTIVE = "0"
        const val SUSPENDED = "20"
        const val CANCELED = "10"
        val REQUEST_FEE = mapOf(0 to 15.0, 1 to 10.0, 2 to 10.0, 3 to 0.0)    // card type -> issue fee
        val REPLACEMENT_FEE = mapOf(1 to 15.0, 2 to 0.0, 3 to 15.0)           // loss, theft, misplaced
        private val REASONS = listOf("REASON_LOSS", "REASON_THEFT", "REASON_EXTRAVIO")
    }

    /** Cards hold BRL (MoedaID 1). type: 0 main, 1 additional, 2 control, 3 virtual. pin: the card PIN. */
    class Card(val id: Long, val cpf: String, val number: String, val cvv: String, val type: Int, var name: String, var nickname: String?,
               var pin: String, var status: String) {
        var balance = 0.0
        var tripNotice = false
        val since = day()
        val expiry = java.text.SimpleDateFormat("MM/yy").format(daysFromNow(5 * 365))
        val masked get() = "${number.take(4)} **** **** ${number.takeLast(4)}"
    }

    val issued = mutableListOf<Card>()
    val notices = mutableListOf<Map<String, Any?>>()

    fun active(u: WalletApiStandIn.User) = issued.filter { it.cpf == u.cpf && it.status != CANCELED }

    fun issue(u: WalletApiStandIn.User, type: Int, pin: String, name: String, nickname: String?, status: String,
              number: String = newNumber(), cvv: String = s.randomDigits(3)) =
        Card(s.newId(), u.cpf, number, cvv, type, name, nickname, pin, status).also { issued += it }

    init { with(s) {
        route("GET cartao/{n}/obterCartoes/1") {
            val size = args[0].toIntOrNull()?.takeIf { it > 0 } ?: fail(INVALID, "Página inválida")
            val mine = active(me)
            mapOf("Cartoes" to mapOf("PaginaAtual" to 1, "QuantidadePaginas" to maxOf(1, (mine.size + size - 1) / size),
                "Cartoes" to mine.take(size).map { json(it, me) }))
        }
        route("POST cartao/solicitar/CondicoesDetalhe") {
            val fee = REQUEST_FEE[int("TipoCartao")] ?: fail(INVALID, "Tipo de cartão inválido")
            conditions(fee, "Emissão de cartão: R$ ${money(fee)}") + mapOf("DescricaoTarifa" to "Tarifa de emissão")
        }
        // Needs the PIN, a 4-digit NovoPin, room in the plan and the fee; virtual cards come active.
        route("POST cartao/solicitar") {
            checkPin()
            val type = int("TipoCartao") ?: int("TipoIndividualizacaoId") ?: 0
            val fee = REQUEST_FEE[type] ?: fail(INVALID, "Tipo de cartão inválido")
            val pin = str("NovoPin")?.takeIf { Regex("\\d{4}").matches(it) } ?: fail(INVALID, "A senha do cartão deve ter 4 dígitos")
            roomInPlan()
            if (fee > 0) move(me, "BRL", -fee, 4, "Tarifa de emissão de cartão", "Tarifa")
            val card = issue(me, type, pin, str("NomeCartao") ?: me.name, str("Apelido"), if (type == 3) ACTIVE else INACTIVE)
            mapOf("PossuiCarga" to if (fee > 0) "S" else "N",
                "Mensagens" to listOf("Cartão ${card.masked} solicitado", "Tarifa: R$ ${money(fee)}"))
        }
        route("GET cartao/possuicartaoprincipal") { active(me).any { it.type == 0 } }
        // A received card: 16 digits passing the Luhn check, held by nobody, its CVV and card PIN.
        route("POST cartao/associar") {
            checkPin()
            val number = digits(str("NumeroCartao"))
            if (number.length != 16 || !luhn(number)) fail(INVALID, "Número de cartão inválido")
            if (issued.any { it.number == number && it.status != CANCELED }) fail(CONFLICT, "Cartão já associado")
            val cvv = str("CVV")?.takeIf { Regex("\\d{3}").matches(it) } ?: fail(INVALID, "CVV inválido")
            val pin = str("PinCartao")?.takeIf { Regex("\\d{4}").matches(it) } ?: fail(INVALID, "A senha do cartão deve ter 4 dígitos")
            if (bool("UsadoPorOutraPessoa") == true && !validCpf(str("CPFDoAdicional"))) fail(INVALID, "CPF do adicional inválido")
            roomInPlan()
            issue(me, int("TipoCartao") ?: 0, pin, str("NomeCartao") ?: me.name, str("ApelidoCartao"), ACTIVE, number, cvv)
            ok("Cartão associado")
        }
        route("POST supercartoes/autenticar") {
            val card = active(me).firstOrNull { it.number == digits(str("NumeroCartao")) } ?: fail(NOT_FOUND, "Cartão não encontrado")
            if (card.pin != str("PinCartao")) fail(WRONG_SECRET, "Senha do cartão incorreta")
            mapOf("acc" to "${me.account}-${me.digit}")
        }
        route("POST cartao/virtual", tok = true) {
            checkPin()
            val card = card()
            if (card.type != 3) fail(INVALID, "O cartão não é virtual")
            mapOf("Nome" to me.name, "Apelido" to card.nickname, "Numero" to card.number, "CodigoSeguranca" to card.cvv,
                "MembroDesde" to card.since, "DataValidade" to card.expiry)
        }
        // One path, two bodies: {CartaoId, PIN, PINNOVO} changes the card PIN; the forgotten-PIN
        // body (CPF, e-mail, phone, optional code and SenhaNova; SD-SuperToken) sets a new one.
        route("POST seguranca/senha/cartao/esqueci") {
            if (str("PINNOVO") != null) {
                val card = card()
                if (card.pin != str("PIN")) fail(WRONG_SECRET, "Senha do cartão incorreta")
                card.pin = str("PINNOVO")!!.takeIf { Regex("\\d{4}").matches(it) } ?: fail(INVALID, "A senha do cartão deve ter 4 dígitos")
                return@route ok("Senha do cartão alterada")
            }
            if (headers["SD-SuperToken"].isNullOrBlank()) fail(NO_SUPER_TOKEN, "SD-SuperToken ausente")
            val card = card()
            if ((str("CPF")?.let { digits(it) != me.cpf } == true) || (str("Email")?.let { !it.trim().equals(me.email, true) } == true) ||
                (str("Celular")?.let { phoneKey(it) != me.phone } == true) || (str("SenhaAtual")?.let { it != me.password } == true))
                fail(WRONG_SECRET, "Dados não conferem com o cadastro")
            str("Token")?.let { if (!codeMatches(if (int("FormaEnvioToken") == 2) me.email else me.phone, it)) fail(WRONG_SECRET, "Código inválido") }
            card.pin = str("SenhaNova")?.also { if (!Regex("\\d{4}").matches(it)) fail(INVALID, "A senha do cartão deve ter 4 dígitos") }
                ?: randomDigits(4)
            mapOf("Pin" to card.pin, "SenhaAtual" to "", "NovaSenha" to card.pin)
        }

        route("POST cartao/Solicitar/SegundaVia/CondicoesDetalhe") {
            card()
            val reason = reason()
            val fee = REPLACEMENT_FEE.getValue(reason)
            conditions(fee, "Segunda via: R$ ${money(fee)}") + mapOf("DescricaoTarifa" to "Tarifa de segunda via",
                "MotivoSolicitacaoId" to reason, "EnderecoEntrega" to account.addresses(me).firstOrNull())
        }
        // The old card is cancelled; a new one (inactive, same PIN) takes its balance.
        route("POST cartao/solicitar/segundavia") {
            checkPin("PIN", "Pin")
            if (bool("Aceite") != true) fail(INVALID, "Condições não aceitas")
            val old = card()
            val fee = REPLACEMENT_FEE.getValue(reason())
            if (fee > 0) move(me, "BRL", -fee, 4, "Tarifa de segunda via de cartão", "Tarifa")
            old.status = CANCELED
            val new = issue(me, old.type, old.pin, old.name, old.nickname, INACTIVE)
            new.balance = old.balance.also { old.balance = 0.0 }
            ok("Segunda via solicitada: cartão ${new.masked}")
        }
        route("POST cartao/suspender") {
            val card = card()
            if (card.status == SUSPENDED) fail(CONFLICT, "Cartão já bloqueado")
            if (card.status != ACTIVE) fail(INVALID, "Cartão não está ativo")
            card.status = SUSPENDED
            ok("Cartão bloqueado")
        }
        route("POST cartao/ativar") {
            val card = card()
            if (card.status == ACTIVE) fail(CONFLICT, "Cartão já ativo")
            card.status = ACTIVE
            ok("Cartão ativado")
        }
        route("POST cartao/excluir") {
            checkPin()
            val card = card()
            if (int("MotivoCancelamento") !in setOf(1, 2, 4, 5)) fail(INVALID, "Motivo de cancelamento inválido")
            if (card.balance > 0) move(me, "BRL", card.balance, 4, "Saldo do cartão cancelado ${card.masked}", "Resgate de cartão")
            card.balance = 0.0
            card.status = CANCELED
            json(card, me)
        }
        route("POST cartao/carregar") { cardMoney(+1) }
        route("POST cartao/resgatar") { cardMoney(-1) }

        route("POST avisoviagem") {
            val countryId = long("PaisId")
            val country = RegistrationRoutes.COUNTRIES[countryId] ?: fail(NOT_FOUND, "País não encontrado")
            val start = parseDate(str("InicioViagem")) ?: fail(INVALID, "Início da viagem inválido")
            val end = parseDate(str("FimViagem")) ?: fail(INVALID, "Fim da viagem inválido")
            if (end.before(start) || day(end) < day()) fail(INVALID, "Período de viagem inválido")
            val all = bool("TodosCartoes") == true
            val targets = if (all) active(me) else listOf(card())
            targets.forEach { it.tripNotice = true }
            mapOf("Id" to newId(), "Pais" to country, "PaisId" to countryId, "InicioViagem" to day(start), "FimViagem" to day(end),
                "NumeroCartaoMascarado" to if (all) null else targets[0].masked, "CartaoId" to (if (all) 0L else targets[0].id),
                "TodosCartoes" to all).also { notices += it }
        }
    } }

    private fun WalletApiStandIn.Req.card() =
        active(me).firstOrNull { it.id == long("CartaoId") } ?: fail(NOT_FOUND, "Cartão não encontrado")

    private fun WalletApiStandIn.Req.roomInPlan() {
        if (active(me).size >= s.plan(me).cards) fail(LIMIT, "O plano permite ${s.plan(me).cards} cartão(ões)")
    }

    /** MotivoSolicitacaoId as a number or as the enum name (1 loss, 2 theft, 3 misplaced). */
    private fun WalletApiStandIn.Req.reason() =
        (int("MotivoSolicitacaoId") ?: (REASONS.indexOf(str("MotivoSolicitacaoId")) + 1)).takeIf { it in 1..3 } ?: fail(INVALID, "Motivo inválido")

    private fun WalletApiStandIn.Req.conditions(fee: Double, text: String) = mapOf(
        "Condicao" to text, "CobrarTarifa" to (fee > 0), "ValorTarifa" to fee, "Aceite" to false,
        "QuantidadeCartoesPlanoContratado" to s.plan(me).cards, "QuantidadeCartoesUtilizados" to active(me).size,
        "SaldoAtual" to me.balances["BRL"])

    /** Loads (+1: wallet -> card) or retrieves (-1: card -> wallet) BRL on an active card. */
    private fun WalletApiStandIn.Req.cardMoney(direction: Int): Map<String, Any?> {
        checkPin()
        val card = card()
        if (card.status != ACTIVE) fail(INVALID, "Cartão não está ativo")
        if ((long("MoedaID") ?: 1L) != 1L) fail(INVALID, "O cartão só aceita BRL")
        val value = amount()
        if (direction < 0 && value > card.balance) fail(NO_FUNDS, "Saldo do cartão insuficiente")
        val e = s.move(me, "BRL", -direction * value, 4, (if (direction > 0) "Carga no cartão " else "Resgate do cartão ") + card.masked,
            if (direction > 0) "Carga de cartão" else "Resgate de cartão", mapOf("NomeCartao" to card.name, "FinalCartao" to card.number.takeLast(4)))
        card.balance = r2(card.balance + direction * value)
        return mapOf("Valor" to value, "Autenticacao" to e.auth, "SimboloMoeda" to "R$", "SaldoCartao" to card.balance)
    }

    private fun json(c: Card, u: WalletApiStandIn.User) = mapOf(
        "CartaoId" to c.id, "ContaCorrenteId" to u.account.toLong(), "NomePortador" to u.name, "NomeCartao" to c.name, "MoedaID" to 1,
        "SiglaMoeda" to "BRL", "SimboloMoeda" to "R$", "NumeroCartaoMascarado" to c.masked, "SaldoDisponivel" to c.balance,
        "DataValidade" to c.expiry, "StatusCartao" to c.status, "ParaTerceiros" to (c.type == 1), "TipoIndividualizacaoId" to c.type,
        "TipoCartao" to c.type, "Apelido" to c.nickname, "LimiteCompra" to c.balance, "LimiteSaque" to c.balance, "AvisoDeViagem" to c.tripNotice)

    private fun luhn(n: String) = n.reversed().mapIndexed { i, c -> (c - '0').let { if (i % 2 == 1) (it * 2).let { d -> d / 10 + d % 10 } else it } }.sum() % 10 == 0

    private fun newNumber(): String = ("5067" + s.randomDigits(11)).let { base -> base + (0..9).first { luhn("$base$it") } }
}
