// Stand-in for the wallet API server, used by the tests and the example. Phone top-up and transit
// ticket routes: carriers, top-up values, saved phones, top-up; tickets, ticket top-up.
package standin

import standin.WalletApiStandIn.Companion.CONFLICT
import standin.WalletApiStandIn.Companion.INVALID
import standin.WalletApiStandIn.Companion.NOT_FOUND

internal class RechargeRoutes(private val s: WalletApiStandIn) {
    companion object {
        val DDDS = ("11 12 13 14 15 16 17 18 19 21 22 24 27 28 31 32 33 34 35 37 38 41 42 43 44 45 46 47 48 49 51 53 54 55 " +
            "61 62 63 64 65 66 67 68 69 71 73 74 75 77 79 81 82 83 84 85 86 87 88 89 91 92 93 94 95 96 97 98 99").split(' ').toSet()
        val CARRIERS = mapOf(1 to "Vivo", 2 to "Claro", 3 to "TIM", 4 to "Algar")
        private val ALGAR_DDDS = setOf("16", "17", "34", "35", "37", "64", "67")
        /** Top-up values of every carrier; product id = carrier id * 100 + position (1..5). */
        val TOPUPS = listOf(15.0, 20.0, 30.0, 50.0, 100.0)

        /** Transit cards the transport system knows: number -> holder, kind. Any other number is unknown. */
        val TRANSIT = mapOf("1234567890" to ("Ana Souza" to "Bilhete comum"), "2345678901" to ("Bruno Lima" to "Bilhete estudante"),
            "3456789012" to ("Carla Dias" to "Bilhete idoso"))
        class Product(val code: Int, val description: String, val price: Double?, val min: Double, val max: Double)
        /** Credit types of every transit card: code -> name, product (a free value or a fixed price). */
        val CREDIT_TYPES = mapOf(1 to ("Comum" to Product(101, "Crédito avulso", null, 5.0, 300.0)),
            2 to ("Mensal" to Product(201, "Integração mensal", 350.0, 350.0, 350.0)))

        fun carriers(ddd: String) = CARRIERS.filter { it.key != 4 || ddd in ALGAR_DDDS }
    }

    class Contact(val id: Long, val cpf: String, val name: String?, val ddd: String, val number: String, val carrier: Int)
    class Ticket(val id: Long, val cpf: String, val number: String, val name: String?, val pre: String?, val type: Int?)

    val contacts = mutableListOf<Contact>()
    val tickets = mutableListOf<Ticket>()
    private val queries = mutableMapOf<Int, String>()   // ticket query id (consultar) -> ticket number

    init { with(s) {
        route("GET celular/{ddd}/operadoras") {
            carriers(ddd(args[0])).map { (id, name) -> mapOf("OperadoraCelularId" to id, "NomeOperadora" to name) }
        }
        route("GET celular/{nameCompany}/produtos") {
            val carrier = CARRIERS.entries.firstOrNull { it.value.equals(args[0], true) || it.key.toString() == args[0] }
                ?: fail(NOT_FOUND, "Operadora não encontrada")
            TOPUPS.mapIndexed { i, v ->
                mapOf("OperadoraCelularProdutoId" to carrier.key * 100L + i + 1, "FlagPrecoVariavel" to 0, "ValorMinimo" to v,
                    "ValorMaximo" to v, "PrecoVenda" to v)
            }
        }
        route("POST celular/adicionarcelular") {
            val ddd = ddd(str("Ddd"))
            val number = mobile(str("Celular"))
            val carrier = int("OperadoraId")?.takeIf { it in carriers(ddd) } ?: fail(NOT_FOUND, "Operadora não atende o DDD $ddd")
            if (contacts.any { it.cpf == me.cpf && it.ddd == ddd && it.number == number }) fail(CONFLICT, "Celular já cadastrado")
            contacts += Contact(newId(), me.cpf, str("Nome"), ddd, number, carrier)
            ok("Celular adicionado")
        }
        route("GET celular/obterfavoritos") {
            contacts.filter { it.cpf == me.cpf }.map {
                mapOf("ID" to it.id, "Nome" to it.name, "Ddd" to it.ddd.toInt(), "OperadoraId" to it.carrier, "Operadora" to CARRIERS[it.carrier],
                    "Celular" to it.number)
            }
        }
        route("POST celular/excluir", tok = true) {
            checkPin()
            contacts.remove(contacts.firstOrNull { it.cpf == me.cpf && it.id == long("ID") } ?: fail(NOT_FOUND, "Celular não encontrado"))
            ok("Celular excluído")
        }
        // The product must be one of a carrier serving the DDD; Valor, when sent, must be its price.
        route("POST celular/recarregar", tok = true) {
            checkPin()
            val ddd = ddd(str("Ddd"))
            val number = mobile(str("Celular"))
            val product = int("OperadoraCelularProdutoId") ?: 0
            val carrier = product / 100
            val price = TOPUPS.getOrNull(product % 100 - 1)?.takeIf { carrier in carriers(ddd) } ?: fail(NOT_FOUND, "Produto não encontrado")
            if (num("Valor")?.let { Math.abs(it - price) > 0.001 } == true) fail(INVALID, "Valor não confere com o produto")
            val phone = "($ddd) $number"
            val e = move(me, "BRL", -price, 2, "Recarga ${CARRIERS[carrier]} $phone", "Recarga de celular",
                mapOf("Telefone" to phone, "Operadora" to CARRIERS[carrier]))
            mapOf("CodigoCompra" to e.id.toString(), "Telefone" to phone, "Operadora" to CARRIERS[carrier], "Valor" to money(price),
                "Autenticacao" to e.auth, "DataCriacao" to iso(e.date), "LancamentoId" to e.id)
        }

        route("POST bilhetetransporte/cadastrar") {
            val number = known(str("NumeroBilhete"))
            if (tickets.any { it.cpf == me.cpf && it.number == number }) fail(CONFLICT, "Bilhete já cadastrado")
            Ticket(newId(), me.cpf, number, str("Descricao"), str("PreNumeroBilhete"), int("TipoBilhete")).also { tickets += it }.let(::json)
        }
        route("GET bilhetetransporte/bilhetes") { tickets.filter { it.cpf == me.cpf }.map(::json) }
        route("POST bilhetetransporte/excluir") {
            checkPin()
            tickets.remove(tickets.firstOrNull { it.cpf == me.cpf && it.id == long("ID") } ?: fail(NOT_FOUND, "Bilhete não encontrado"))
            ok("Bilhete excluído")
        }
        // Each query gets an id that the top-up of that ticket must send back.
        route("GET bilhetetransporte/{ticketNumber}/consultar") {
            val number = known(args[0])
            val query = newId().toInt().also { queries[it] = number }
            mapOf("NumeroBilhete" to number, "Descricao" to TRANSIT.getValue(number).second, "Destinatario" to TRANSIT.getValue(number).first,
                "BilheteTransporteRetornoConsultaID" to query,
                "TiposCredito" to CREDIT_TYPES.map { (code, type) ->
                    val p = type.second
                    mapOf("Codigo" to code, "Descricao" to type.first, "Produtos" to listOf(mapOf("Codigo" to p.code, "Descricao" to p.description,
                        "Valor" to (p.price ?: 0.0), "QtdMinVenda" to p.min, "QtdMaxVenda" to p.max, "ValorUnitario" to 1.0)))
                })
        }
        route("POST bilhetetransporte/gerarpedido", tok = true) {
            checkPin()
            val number = known(str("NumeroBilhete"))
            if (queries[int("BilheteTransporteRetornoConsultaID")] != number) fail(INVALID, "Consulte o bilhete antes da recarga")
            val product = CREDIT_TYPES.values.map { it.second }.firstOrNull { it.code == int("CodigoProduto") } ?: fail(NOT_FOUND, "Produto não encontrado")
            val value = product.price ?: num("Valor")?.takeIf { it in product.min..product.max } ?: fail(INVALID,
                "Valor entre R$ ${money(product.min)} e R$ ${money(product.max)}")
            val holder = TRANSIT.getValue(number).first
            val e = move(me, "BRL", -value, 60, "Recarga do bilhete $number", "Recarga de bilhete",
                mapOf("NumeroBilhete" to number, "Destinatario" to holder))
            mapOf("NumeroBilhete" to number, "Descricao" to product.description, "ProdutoDescricao" to product.description,
                "CodigoProduto" to product.code, "Valor" to value, "LancamentoId" to e.id.toString(), "Protocolo" to e.auth.take(12),
                "DataCriacao" to iso(e.date), "Destinatario" to holder, "Autenticacao" to e.auth, "CodigoPedido" to e.id.toString(),
                "CodigoRetorno" to "00", "PedidoID" to e.id.toInt())
        }
    } }

    private fun ddd(text: String?) = digits(text).takeIf { it in DDDS } ?: fail(INVALID, "DDD inválido")

    /** A mobile number: 9 digits starting with 9. */
    private fun mobile(text: String?) = digits(text).takeIf { it.length == 9 && it[0] == '9' } ?: fail(INVALID, "Celular inválido")

    private fun known(text: String?) = digits(text).takeIf { it in TRANSIT } ?: fail(NOT_FOUND, "Bilhete não encontrado")

    private fun json(t: Ticket) = mapOf("ID" to t.id, "NumeroBilhete" to t.number, "Descricao" to t.name, "PreNumeroBilhete" to t.pre,
        "TipoBilhete" to t.type, "Destinatario" to TRANSIT[t.number]?.first)
}
