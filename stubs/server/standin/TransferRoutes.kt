// Stand-in for the wallet API server, used by the tests and the example. Transfer and deposit
// routes: conditions, transfers inside the wallet and to other banks, recipient check,
// bank lists, deposit link, own account data.
package standin

import standin.WalletApiStandIn.Companion.BANKS
import standin.WalletApiStandIn.Companion.INVALID
import standin.WalletApiStandIn.Companion.NOT_FOUND
import standin.WalletApiStandIn.Companion.NO_FUNDS
import standin.WalletApiStandIn.Companion.OWN_BANK

internal class TransferRoutes(private val s: WalletApiStandIn) {
    val favourites = mutableMapOf<String, MutableList<String>>()   // CPF -> recipients saved as favourite

    init { with(s) {
        // Tipo 1 = between wallet accounts (free), 2 = other banks (the plan's fee).
        route("POST transferencia/condicoes") {
            val fee = when (int("Tipo")) { 1 -> 0.0; 2 -> plan(me).transferFee; else -> fail(INVALID, "Tipo inválido") }
            mapOf("SaldoAtual" to me.balances["BRL"], "Tarifa" to fee)
        }
        route("POST transferencia/contacredito/info", tok = true) {
            val to = recipient()
            mapOf("Acao" to 1, "Nome" to to.name, "UrlImagemPerfil" to to.photo)
        }
        route("POST transferencia", tok = true) {
            checkPin()
            val to = recipient()
            if (to == me) fail(INVALID, "Não é possível transferir para a própria conta")
            val value = amount()
            val where = mapOf("NomeDestinatario" to to.name, "Destinatario" to to.name, "Conta" to "${to.account}-${to.digit}", "Banco" to OWN_BANK)
            val out = move(me, "BRL", -value, 12, "Transferência para ${to.name}", "Transferência", where)
            move(to, "BRL", value, 12, "Transferência de ${me.name}", "Transferência", where)
            favourite(to.name)
            receipt(out, value, 0.0, to.name)
        }
        // The plan's fee is a second historic entry.
        route("POST transferencia/outrosbancos", tok = true) {
            checkPin()
            val bank = BANKS.firstOrNull { it.code == str("Banco")?.padStart(3, '0') && it.code != OWN_BANK } ?: fail(NOT_FOUND, "Banco não encontrado")
            val doc = digits(str("Documento"))
            if (!(doc.length == 14 || validCpf(doc))) fail(INVALID, "Documento inválido")
            val name = need("Destinatario")
            val agency = digits(str("Agencia"))
            val account = digits(str("Conta"))
            if (agency.isEmpty() || account.isEmpty()) fail(INVALID, "Agência e conta obrigatórias")
            val value = amount()
            val fee = plan(me).transferFee
            if ((me.balances["BRL"] ?: 0.0) < value + fee) fail(NO_FUNDS, "Saldo insuficiente")
            val out = move(me, "BRL", -value, 12, "Transferência para $name (${bank.name})", "Transferência",
                mapOf("NomeDestinatario" to name, "Destinatario" to name, "DocumentoDestinatario" to doc, "Banco" to bank.name,
                    "Agencia" to agency.toLong(), "Conta" to "$account-${str("Digito").orEmpty()}",
                    "TipoConta" to if (int("TipoConta") == 2) "Poupança" else "Corrente"))
            if (fee > 0) move(me, "BRL", -fee, 12, "Tarifa de transferência", "Tarifa")
            favourite(name)
            receipt(out, value, fee, name)
        }

        route("GET transferencia/outrosbancos/bancos") {
            BANKS.filter { it.code != OWN_BANK }.map { mapOf("Id" to it.id, "Codigo" to it.code, "Nome" to it.name) }
        }
        route("GET carga/transferencia/bancos") { BANKS.filter { it.code != OWN_BANK }.map { mapOf("Sigla" to it.short, "Nome" to it.name) } }
        // A link to pay into this account from the chosen bank (by Sigla, code or name).
        route("POST carga/transferencia") {
            val b = str("Banco")
            val bank = BANKS.firstOrNull { it.code != OWN_BANK && (it.short.equals(b, true) || it.code == b || it.name.equals(b, true)) }
                ?: fail(NOT_FOUND, "Banco não encontrado")
            "https://pagamentos.${bank.short.lowercase()}.example/deposito?banco=$OWN_BANK&agencia=0001&conta=${me.account}-${me.digit}" +
                "&valor=${money(amount())}&ref=${newId()}"
        }
        route("GET dinheiro/pedirpagar/dadosbancarios") {
            mapOf("Agencia" to "0001", "Nome" to me.name, "Documento" to me.cpf, "Digito" to me.digit, "Conta" to me.account,
                "Banco" to "$OWN_BANK - Carteira Digital", "CPF" to me.cpf, "BancoId" to OWN_BANK.toInt(),
                "Label" to "Banco $OWN_BANK, agência 0001, conta ${me.account}-${me.digit}")
        }
    } }

    /** Tipo 1 e-mail, 2 CPF, 3 phone, 4 account number: the wallet account it names. */
    private fun WalletApiStandIn.Req.recipient(): WalletApiStandIn.User {
        val v = str("DadosContaCorrenteCredito")
        return when (int("Tipo")) {
            1 -> s.userByEmail(v); 2 -> s.users[digits(v)]; 3 -> s.userByPhone(v); 4 -> s.userByAccount(v)
            else -> fail(INVALID, "Tipo inválido")
        } ?: fail(NOT_FOUND, "Conta não encontrada")
    }

    private fun WalletApiStandIn.Req.favourite(name: String) {
        if (bool("Favorito") == true) favourites.getOrPut(me.cpf) { mutableListOf() } += str("Contato")?.takeIf { it.isNotBlank() } ?: name
    }

    /** The receipt: the amount sent, and (SaldoAtual, not read by the SDK) the balance left. */
    private fun WalletApiStandIn.Req.receipt(e: WalletApiStandIn.Entry, value: Double, fee: Double, receiver: String) = mapOf(
        "CodigoCompra" to e.id.toString(), "Valor" to money(value), "Autenticacao" to e.auth, "DataCriacao" to iso(e.date),
        "Protocolo" to e.auth.take(12), "Destinatario" to receiver, "LancamentoId" to e.id.toString(), "SimboloMoeda" to "R$",
        "desc" to str("Descricao"), "ValorTotalMoedaOrigem" to money(value + fee), "SaldoAtual" to me.balances["BRL"],
        "MensagemCompartilhamento" to "Transferência de R$ ${money(value)} para $receiver")
}
