// Stand-in for the wallet API server, used by the tests and the example. Currency exchange routes:
// currencies, quotes, calculation, contract, acceptance, confirmation.
package standin

import java.util.Date
import java.util.Locale
import standin.WalletApiStandIn.Companion.CURRENCIES
import standin.WalletApiStandIn.Companion.Currency
import standin.WalletApiStandIn.Companion.INVALID
import standin.WalletApiStandIn.Companion.LIMIT
import standin.WalletApiStandIn.Companion.NOT_FOUND

internal class ExchangeRoutes(private val s: WalletApiStandIn) {
    /**
     * Rates: the currency table's value in BRL (USD 5.00, EUR 5.50, GBP 6.40) plus a 2% spread;
     * IOF 1.1% of the origin value; at most US$ 3000.00 an operation.
     * From ValorOrigem O: destination = O / price. From ValorDestino D: origin = D * price.
     * The answer: ValorVenda = destination value, Taxa = price (origin units per destination
     * unit), Iof, Total = origin value + IOF (what is debited).
     */
    companion object {
        const val SPREAD = 0.02
        const val IOF = 0.011
        const val LIMIT_USD = 3000.0
        fun price(from: Currency, to: Currency) = to.inBrl / from.inBrl * (1 + SPREAD)
        private val USD = CURRENCIES.first { it.code == "USD" }
    }

    class Quote(val token: String, val cpf: String, val from: Currency, val to: Currency, val origin: Double, val dest: Double, val iof: Double,
                val price: Double) {
        var used = false
        val created = Date()
        val total get() = r2(origin + iof)
    }

    val quotes = mutableMapOf<String, Quote>()
    val accepted = mutableSetOf<String>()   // CPFs that accepted the exchange contract

    init { with(s) {
        route("GET moeda/moedas") { me.balances.keys.map { currency(it)!!.let { c -> mapOf("Id" to c.id, "Sigla" to c.code, "Simbolo" to c.symbol, "Descricao" to c.name) } } }
        // One answer read both as ResponseExchangeList and as ResponseCurrencyExchange.
        route("GET moeda/cambio") {
            mapOf("MinhasMoedas" to me.balances.map { (code, value) ->
                    currency(code)!!.let { mapOf("MoedaId" to it.id, "Sigla" to it.code, "Simbolo" to it.symbol, "Descricao" to it.name, "Saldo" to value) }
                },
                "Moedas" to CURRENCIES.map { mapOf("Id" to it.id, "Sigla" to it.code, "Simbolo" to it.symbol, "Descricao" to it.name) },
                "LimiteOperacao" to money(LIMIT_USD))
        }
        route("POST moeda/calcularcambio") {
            val from = CURRENCIES.firstOrNull { it.id == int("MoedaOrigemId") } ?: fail(NOT_FOUND, "Moeda de origem não encontrada")
            val to = CURRENCIES.firstOrNull { it.id == int("MoedaDestinoId") } ?: fail(NOT_FOUND, "Moeda de destino não encontrada")
            if (from == to) fail(INVALID, "Moedas de origem e destino iguais")
            val price = price(from, to)
            val origin = num("ValorOrigem")?.takeIf { it > 0 }
            val dest = num("ValorDestino")?.takeIf { it > 0 }
            val (o, d) = when {
                origin != null -> r2(origin) to r2(origin / price)
                dest != null -> r2(dest * price) to r2(dest)
                else -> fail(INVALID, "Informe o valor de origem ou o de destino")
            }
            if (o * from.inBrl / USD.inBrl > LIMIT_USD) fail(LIMIT, "Acima do limite por operação: US$ ${money(LIMIT_USD)}")
            val q = Quote(hex(12), me.cpf, from, to, o, d, r2(o * IOF), price).also { quotes[it.token] = it }
            mapOf("ValorVenda" to money(d), "Iof" to money(q.iof), "Taxa" to rate(price), "Total" to money(q.total), "Token" to q.token)
        }
        route("POST moeda/Contrato") {
            val q = quote(str("token"))
            mapOf("Contrato" to "Contrato de câmbio ${q.token}: ${me.name} compra ${q.to.symbol} ${money(q.dest)} por " +
                    "${q.from.symbol} ${money(q.origin)} à taxa ${rate(q.price)}, mais IOF de ${q.from.symbol} ${money(q.iof)}.",
                "ResumoCambio" to mapOf("NumeroSolicitacao" to q.token, "SiglaMoedaOrigem" to q.from.code, "SiglaMoedaDestino" to q.to.code,
                    "DescricaoMoedaDestino" to q.to.name, "DescricaoMoedaOrigem" to q.from.name, "Valor" to money(q.origin),
                    "ValorOutraMoeda" to money(q.dest), "TaxaCambio" to rate(q.price), "Iof" to money(q.iof),
                    "TaxaVET" to rate(q.total / q.dest), "DataRealizacao" to iso(q.created)))
        }
        route("GET moeda/contrato/aceitar", tok = true) {
            accepted += me.cpf
            ok("Contrato de câmbio aceito")
        }
        // Needs the accepted contract, the PIN, an unused quote of this account and its values
        // (ValorVenda = destination; ValorOrigem = origin, with or without IOF).
        route("POST moeda/confirmarcambio", tok = true) {
            checkPin()
            val q = quote(str("Token"))
            if (me.cpf !in accepted) fail(INVALID, "Contrato de câmbio não aceito")
            val sentOrigin = num("ValorOrigem") ?: -1.0
            if (Math.abs((num("ValorVenda") ?: -1.0) - q.dest) > 0.01 || listOf(q.origin, q.total).none { Math.abs(sentOrigin - it) <= 0.01 })
                fail(INVALID, "Valores não conferem com a cotação")
            val receipt = mapOf("SiglaMoedaOrigem" to q.from.code, "SiglaMoedaDestino" to q.to.code, "MoedaDestinoValor" to q.dest,
                "ValorTotalMoedaOrigem" to q.total, "TaxaCambio" to r2(q.price * 10000) / 10000, "Iof" to q.iof)
            val out = move(me, q.from.code, -q.total, 21, "Câmbio: compra de ${q.to.code} ${money(q.dest)}", "Câmbio", receipt)
            move(me, q.to.code, q.dest, 21, "Câmbio: ${q.to.code} ${money(q.dest)} recebidos", "Câmbio", receipt)
            q.used = true
            mapOf("SiglaMoedaOrigem" to q.from.code, "SiglaMoedaDestino" to q.to.code, "MoedaDestinoValor" to q.dest,
                "ValorEmDolar" to r2(q.origin * q.from.inBrl / USD.inBrl), "Valor" to q.origin, "Iof" to q.iof,
                "ValorTotalMoedaOrigem" to money(q.total), "Autenticacao" to out.auth, "LancamentoId" to out.id.toString(),
                "DataCriacao" to iso(out.date))
        }
    } }

    private fun WalletApiStandIn.Req.quote(token: String?) =
        quotes[token]?.takeIf { it.cpf == me.cpf && !it.used } ?: fail(NOT_FOUND, "Cotação não encontrada ou já usada")

    private fun rate(x: Double) = String.format(Locale.US, "%.4f", x)
}
