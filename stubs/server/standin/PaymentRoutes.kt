// Stand-in for the wallet API server, used by the tests and the example. Bill and slip routes:
// read, check and pay a bill; limit, simulate, generate, e-mail and list deposit slips.
package standin

import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.Date
import standin.WalletApiStandIn.Companion.BANKS
import standin.WalletApiStandIn.Companion.CONFLICT
import standin.WalletApiStandIn.Companion.INVALID
import standin.WalletApiStandIn.Companion.LIMIT
import standin.WalletApiStandIn.Companion.NOT_FOUND
import standin.WalletApiStandIn.Companion.NO_FUNDS
import standin.WalletApiStandIn.Companion.OWN_BANK

internal class PaymentRoutes(private val s: WalletApiStandIn) {
    /**
     * Bill rule (the Brazilian bank slip): a 47-digit line whose three fields carry mod-10 check
     * digits and whose barcode (44 digits, also accepted) carries a mod-11 check digit; the line
     * ends with the due-date factor (days since 1997-10-07, going round from 9999 to 1000) and the
     * value in cents. Anything else is refused.
     */
    companion object {
        private val BASE = LocalDate.of(1997, 10, 7)
        const val SLIP_MIN = 20.0
        const val SLIP_DAILY = 5000.0
        /** Deposit-slip fee: 1% of the value, at least R$ 2.00, at most R$ 10.00. */
        fun slipFee(value: Double) = r2((value * 0.01).coerceIn(2.0, 10.0))

        class Bill(val barcode: String, val bank: String, val value: Double, val due: LocalDate)

        private fun mod10(s: String) = (10 - s.reversed().mapIndexed { i, c -> ((c - '0') * (2 - i % 2)).let { it / 10 + it % 10 } }.sum() % 10) % 10
        private fun mod11(s: String) = (11 - s.reversed().mapIndexed { i, c -> (c - '0') * (2 + i % 8) }.sum() % 11).let { if (it >= 10) 1 else it }

        fun line(bank: String, value: Double, dueInDays: Int): String {
            val days = ChronoUnit.DAYS.between(BASE, LocalDate.now().plusDays(dueInDays.toLong()))
            val tail = "%04d%010d".format(if (days < 10000) days else (days - 10000) % 9000 + 1000, Math.round(value * 100))
            val free = (1..25).map { (0..9).random() }.joinToString("")
            val head = bank.padStart(3, '0') + "9"
            val fields = listOf(head + free.take(5), free.substring(5, 15), free.substring(15))
            return fields.joinToString("") { it + mod10(it) } + mod11(head + tail + free) + tail
        }

        fun read(text: String?): Bill? {
            val d = digits(text)
            val bar = when (d.length) {
                44 -> d
                47 -> {
                    if (listOf(0 to 9, 10 to 20, 21 to 31).any { (a, b) -> mod10(d.substring(a, b)) != d[b] - '0' }) return null
                    d.take(4) + d[32] + d.substring(33) + d.substring(4, 9) + d.substring(10, 20) + d.substring(21, 31)
                }
                else -> return null
            }
            if (mod11(bar.removeRange(4, 5)) != bar[4] - '0') return null
            val factor = bar.substring(5, 9).toLong()
            val due = (0..9).map { BASE.plusDays(factor + it * 9000L) }.minBy { Math.abs(ChronoUnit.DAYS.between(LocalDate.now(), it)) }
            return Bill(bar, bar.take(3), bar.substring(9, 19).toLong() / 100.0, due)
        }
    }

    class Slip(val id: String, val cpf: String, val value: Double, val fee: Double, val due: LocalDate, val line: String, val created: Date) {
        var status = "Pendente"
    }

    val slips = mutableListOf<Slip>()
    private val paid = mutableSetOf<String>()   // barcodes paid

    init { with(s) {
        route("GET pagarconta") { fees() + mapOf("Pagante" to me.name, "Pagamento" to day()) }
        route("POST pagarconta") { invoice(bill()) }
        route("POST pagarconta/validardadosadicionaisboleto") { invoice(bill()) }

        // Pays the bill's updated value (a bill of value 0 takes ValorAtualizado/ValorNominal from
        // the request) plus the plan's fee. A deposit slip of this stand-in credits its owner.
        route("POST pagarconta/confirmarpagamentoconta", tok = true) {
            checkPin()
            val bill = bill()
            val amount = if (bill.value > 0) updated(bill) else listOf("ValorAtualizado", "ValorNominal", "ValorCalculado")
                .firstNotNullOfOrNull { k -> num(k)?.takeIf { it > 0 } }?.let(::r2) ?: fail(INVALID, "Valor inválido")
            val fee = plan(me).billFee
            if ((me.balances["BRL"] ?: 0.0) < amount + fee) fail(NO_FUNDS, "Saldo insuficiente")
            val payee = bankName(bill.bank)
            val e = move(me, "BRL", -amount, 5, "Pagamento de conta: $payee", "Pagamento de conta",
                mapOf("CodigoBarras" to bill.barcode, "Destinatario" to payee, "Banco" to payee))
            if (fee > 0) move(me, "BRL", -fee, 5, "Tarifa de pagamento de conta", "Tarifa")
            paid += bill.barcode
            slips.firstOrNull { read(it.line)?.barcode == bill.barcode }?.let { slip ->
                slip.status = "Pago"
                move(users[slip.cpf]!!, "BRL", r2(slip.value - slip.fee), 3, "Depósito por boleto", "Depósito")
            }
            mapOf("LancamentoId" to e.id.toInt(), "Autenticacao" to e.auth, "Valor" to money(amount), "Protocolo" to e.auth.take(12),
                "DataCriacao" to iso(e.date))
        }

        route("GET carga/boletoLimite") { mapOf("diarioMax" to SLIP_DAILY, "diarioUsado" to usedToday(me)) }
        route("POST carga/boletoSimula") {
            val value = slipValue()
            mapOf("TxEmissao" to money(slipFee(value)), "Observacao" to
                "Boleto de R$ ${money(value)}: tarifa de R$ ${money(slipFee(value))}, crédito de R$ ${money(value - slipFee(value))}")
        }
        route("POST carga/boleto") {
            checkPin()
            val value = slipValue()
            val due = parseDate(str("Vencimento"))?.let { LocalDate.parse(day(it)) } ?: LocalDate.now().plusDays(3)
            if (due.isBefore(LocalDate.now())) fail(INVALID, "Vencimento no passado")
            val slip = Slip(newId().toString(), me.cpf, value, slipFee(value), due,
                line(OWN_BANK, value, ChronoUnit.DAYS.between(LocalDate.now(), due).toInt()), Date())
            slips += slip
            mapOf("Transacao" to slip.id, "LinhaDigitavel" to slip.line, "Data" to iso(slip.created), "DataValidade" to due.toString(),
                "Valor" to value, "Html" to html(slip), "Pdf" to "${url}boletos/${slip.id}.pdf", "Taxa" to money(slip.fee))
        }
        route("POST carga/boletoEmail") {
            slips.firstOrNull { it.id == str("ID") && it.cpf == me.cpf } ?: fail(NOT_FOUND, "Boleto não encontrado")
            ok("Boleto enviado para ${me.email}")
        }
        route("GET carga/boletoHistorico") {
            val mine = slips.filter { it.cpf == me.cpf }
            mapOf("total" to mine.size, "totalPendente" to money(mine.filter { it.status == "Pendente" }.sumOf { it.value }),
                "boletos" to mine.map {
                    mapOf("ID" to it.id, "Data" to iso(it.created), "DataVenc" to it.due.toString(), "Barras" to it.line,
                        "Valor" to money(it.value), "Pdf" to "${url}boletos/${it.id}.pdf", "Html" to html(it), "Custo" to money(it.fee),
                        "Situacao" to it.status, "_Status" to it.status, "_valor" to it.value)
                })
        }
    } }

    private fun WalletApiStandIn.Req.bill(): Bill {
        val bill = read(str("CodigoBarras")) ?: fail(INVALID, "Código de barras inválido")
        if (bill.barcode in paid) fail(CONFLICT, "Conta já paga")
        return bill
    }

    private fun bankName(code: String) = BANKS.firstOrNull { it.code == code }?.name ?: "Banco $code"

    /** An overdue bill carries a 2% fine. */
    private fun updated(bill: Bill) = r2(bill.value * if (bill.due.isBefore(LocalDate.now())) 1.02 else 1.0)

    private fun WalletApiStandIn.Req.fees() = s.plan(me).billFee.let {
        mapOf("Tarifa" to "R$ ${money(it)}", "ValorTarifa" to it, "CobrancaTarifa" to (it > 0),
            "HorarioLimiteInicial" to "07:00", "HorarioLimiteFinal" to "22:00")
    }

    private fun WalletApiStandIn.Req.invoice(bill: Bill): Map<String, Any?> = fees() + mapOf(
        "Vencimento" to bill.due.toString(), "Pagamento" to day(), "ValorNominal" to bill.value, "ValorAtualizado" to updated(bill),
        "PermiteAlteracao" to (bill.value == 0.0), "Multa" to r2(updated(bill) - bill.value), "Desconto" to 0.0,
        "Cedente" to bankName(bill.bank), "Pagante" to me.name, "CodigoBarras" to bill.barcode, "Identificacao" to bill.barcode.takeLast(10),
        "ValorCalculado" to updated(bill), "ProtocoloIdConsulta" to s.newId().toInt())

    private fun usedToday(u: WalletApiStandIn.User) = slips.filter { it.cpf == u.cpf && day(it.created) == day() }.sumOf { it.value }

    /** A slip of at least R$ 20.00 within the daily limit. */
    private fun WalletApiStandIn.Req.slipValue(): Double {
        val value = amount()
        if (value < SLIP_MIN) fail(INVALID, "Valor mínimo do boleto: R$ ${money(SLIP_MIN)}")
        if (usedToday(me) + value > SLIP_DAILY) fail(LIMIT, "Limite diário de boletos excedido")
        return value
    }

    private fun html(slip: Slip) = "<html><body><p>Boleto ${slip.id}</p><p>${slip.line}</p><p>R$ ${money(slip.value)}</p></body></html>"
}
