// Stand-in for the wallet API server, used by the tests and the example. It is not a bank's back
// end: it keeps a small world in memory and answers the SDK's routes (repository/api/ApiService.kt)
// in the JSON the SDK reads. It speaks JSON only and uses none of the SDK's classes.
package standin

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TreeMap

/**
 * Public API (tests and the example):
 *   val server = WalletApiStandIn().start()    in-process on 127.0.0.1, a free port
 *   server.url                                 "http://127.0.0.1:<port>/" (base URL and campaign base URL)
 *   server.shutdown()
 *   server.addAccount(cpf, password, name, email, phone, balance)
 *       an existing customer: BRL balance (with a deposit in the historic), one active main
 *       card with card PIN "1234", plan 1. The password is also the PIN of every "Pin" field.
 *   server.codeSentTo(phoneOrEmail)   last code sent there by SMS/e-mail (also the temporary
 *                                     password of autenticacao/esqueci); null if none
 *   server.lastRequest(path)          last call to that path ("transferencia"): method, headers, body
 *   server.balanceOf(cpf, currency)   observer: a balance (e.g. a transfer's recipient)
 *   WalletApiStandIn.barcodeLine(value, dueInDays)   input helper: a valid 47-digit bill line
 *
 * Answers: the ResponseAny envelope {success, data, error:{code, messages}} (jornada: a bare
 * body). A refusal is HTTP 200 with success:false and one of the codes below, because the SDK
 * reads the error of a 200 only; a session route without a token it issued answers HTTP 401.
 */
class WalletApiStandIn {

    companion object {
        const val INVALID = 400          // missing or malformed field, bad barcode, malformed CEP
        const val NO_FUNDS = 402         // balance too small
        const val WRONG_SECRET = 403     // wrong password, PIN or code
        const val LIMIT = 406            // over a limit (daily slip limit, cards per plan, exchange)
        const val CONFLICT = 409         // already held (CPF, e-mail, phone, card, paid bill)
        const val NOT_FOUND = 410        // unknown CPF, account, card, ticket, CEP, receipt (the SDK gives 404 to network failures)
        const val NO_SUPER_TOKEN = 412   // money-moving call without SD-SuperToken
        const val DEVICE_NOT_LINKED = 300

        class Currency(val id: Int, val code: String, val symbol: String, val name: String, val inBrl: Double)
        class Plan(val id: Long, val name: String, val price: Double, val cards: Int, val transferFee: Double, val billFee: Double)
        class Bank(val id: Int, val code: String, val short: String, val name: String)

        val CURRENCIES = listOf(
            Currency(1, "BRL", "R$", "Real", 1.0), Currency(2, "USD", "US$", "Dólar americano", 5.0),
            Currency(3, "EUR", "€", "Euro", 5.5), Currency(4, "GBP", "£", "Libra esterlina", 6.4))
        val PLANS = listOf(
            Plan(1, "Essencial", 0.0, 2, 6.90, 1.50), Plan(2, "Plus", 9.90, 4, 0.0, 0.0),
            Plan(3, "Premium", 19.90, 6, 0.0, 0.0))
        const val OWN_BANK = "999"
        val BANKS = listOf(
            Bank(1, "001", "BB", "Banco do Brasil"), Bank(33, "033", "SANTANDER", "Banco Santander"),
            Bank(104, "104", "CAIXA", "Caixa Econômica Federal"), Bank(237, "237", "BRADESCO", "Banco Bradesco"),
            Bank(341, "341", "ITAU", "Itaú Unibanco"), Bank(999, OWN_BANK, "CARTEIRA", "Carteira Digital"))

        /** A valid 47-digit bill line for [value], due in [dueInDays] days (the rule PaymentRoutes checks). */
        fun barcodeLine(value: Double, dueInDays: Int = 10, bank: String = "341") = PaymentRoutes.line(bank, value, dueInDays)
    }

    class User(val cpf: String, var password: String, var name: String, var email: String, var phone: String, val account: String) {
        var plan = 1L
        var promotions = false
        var photo: String? = null
        var birthdate: String? = null
        var temporaryPassword = false
        var status = "ATIVO"
        val balances = linkedMapOf("BRL" to 0.0)
        val digit get() = (account.sumOf { it - '0' } % 10).toString()
    }

    class Entry(val id: Long, val cpf: String, val currency: String, val value: Double, val date: Date,
                val description: String, val type: Int, val auth: String, val receiptType: String, val receipt: Map<String, Any?>)

    class SeenRequest(val method: String, val headers: Map<String, String>, val body: String)

    class Req internal constructor(val headers: Map<String, String>, val body: JsonObject, val args: List<String>, val user: User?,
                                   internal val replyHeaders: MutableMap<String, String>) {
        val me: User get() = user ?: fail(WRONG_SECRET, "Sessão necessária")
        fun str(key: String): String? = body.text(key)
        fun num(key: String): Double? = str(key)?.replace(',', '.')?.toDoubleOrNull()
        fun int(key: String): Int? = num(key)?.toInt()
        fun long(key: String): Long? = num(key)?.toLong()
        fun bool(key: String): Boolean? = str(key)?.lowercase()?.toBooleanStrictOrNull()
        fun need(key: String): String = str(key)?.trim()?.takeIf { it.isNotEmpty() } ?: fail(INVALID, "Campo obrigatório: $key")
        fun amount(key: String = "Valor"): Double = num(key)?.takeIf { it > 0 }?.let(::r2) ?: fail(INVALID, "Valor inválido")
        /** The account password, sent as "Pin" (or another key). */
        fun checkPin(vararg keys: String = arrayOf("Pin")) {
            if (keys.firstNotNullOfOrNull { str(it) } != me.password) fail(WRONG_SECRET, "Senha incorreta")
        }
    }

    private class Route(val method: String, val parts: List<String>, val open: Boolean, val tok: Boolean, val raw: Boolean, val handler: Req.() -> Any?)

    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val routes = mutableListOf<Route>()
    private val seen = mutableMapOf<String, SeenRequest>()
    internal val random = SecureRandom()
    internal val users = linkedMapOf<String, User>()
    internal val sessions = mutableMapOf<String, String>()   // access token -> CPF
    internal val codes = mutableMapOf<String, String>()      // phone/e-mail -> last code sent
    internal val entries = mutableListOf<Entry>()            // historic of every account
    private var lastId = 1000L

    val url: String get() = "http://127.0.0.1:${http.address.port}/"

    /**
     * Adds a route: "VERB path", {x} for a path argument. open = reachable without a session;
     * tok = refused without SD-SuperToken; raw = the answer is not wrapped in the envelope.
     */
    internal fun route(spec: String, open: Boolean = false, tok: Boolean = false, raw: Boolean = false, handler: Req.() -> Any?) {
        val (method, path) = spec.split(' ')
        routes += Route(method, path.split('/'), open, tok, raw, handler)
    }

    internal val session = SessionRoutes(this)
    internal val registration = RegistrationRoutes(this)
    internal val account = AccountRoutes(this)
    internal val transfers = TransferRoutes(this)
    internal val payments = PaymentRoutes(this)
    internal val cards = CardRoutes(this)
    internal val exchange = ExchangeRoutes(this)
    internal val recharges = RechargeRoutes(this)

    fun start(): WalletApiStandIn {
        http.createContext("/") { handle(it) }
        http.start()
        return this
    }

    fun shutdown() = http.stop(0)

    @Synchronized
    fun addAccount(cpf: String, password: String, name: String, email: String, phone: String, balance: Double): WalletApiStandIn {
        val user = newUser(cpf, password, name, email, phone)
        if (balance > 0) move(user, "BRL", balance, 3, "Depósito", "Depósito")
        cards.issue(user, 0, "1234", name, "Principal", "01")
        return this
    }

    @Synchronized fun codeSentTo(value: String): String? = codes[contactKey(value)]

    @Synchronized fun lastRequest(path: String): SeenRequest? = seen[path.trim('/').lowercase()]

    @Synchronized fun balanceOf(cpf: String, currency: String = "BRL"): Double? = users[digits(cpf)]?.balances?.get(currency)

    // ---- shared state helpers for the route files ----

    internal fun newUser(cpf: String, password: String, name: String, email: String, phone: String): User {
        val key = digits(cpf)
        if (key in users) fail(CONFLICT, "CPF já cadastrado")
        return User(key, password, name, email.trim(), phoneKey(phone), (100000 + users.size + 1).toString()).also { users[key] = it }
    }

    internal fun userByEmail(email: String?) = users.values.firstOrNull { !email.isNullOrBlank() && it.email.equals(email.trim(), true) }
    internal fun userByPhone(phone: String?) = users.values.firstOrNull { phoneKey(phone).let { k -> k.isNotEmpty() && it.phone == k } }
    internal fun userByAccount(value: String?) = users.values.firstOrNull { digits(value) in setOf(it.account, it.account + it.digit) }
    internal fun plan(user: User) = PLANS.first { it.id == user.plan }
    internal fun currency(code: String?) = CURRENCIES.firstOrNull { it.code.equals(code, true) || it.id.toString() == code }
    internal fun newId() = ++lastId
    internal fun randomDigits(n: Int) = (1..n).map { random.nextInt(10) }.joinToString("")
    internal fun hex(bytes: Int) = ByteArray(bytes).also(random::nextBytes).joinToString("") { "%02X".format(it) }

    /** A code "sent" by SMS or e-mail to [to]; what the user reads in the inbox. */
    internal fun sendCode(to: String, code: String = randomDigits(6)) = code.also { codes[contactKey(to)] = it }
    internal fun codeMatches(to: String, code: String?) = code != null && codes[contactKey(to)] == code

    /**
     * Moves [value] (negative = out) on [user]'s [currencyCode] balance, refusing an overdraft, and
     * records one historic entry with its receipt (the receipt's common fields are added here).
     */
    internal fun move(user: User, currencyCode: String, value: Double, type: Int, description: String, receiptType: String,
                      receipt: Map<String, Any?> = emptyMap()): Entry {
        val balance = user.balances[currencyCode] ?: 0.0
        if (balance + value < -0.004) fail(NO_FUNDS, "Saldo insuficiente")
        user.balances[currencyCode] = r2(balance + value)
        val cur = currency(currencyCode)!!
        val id = newId()
        val auth = hex(16)
        val common = mapOf("LancamentoId" to id, "Valor" to r2(Math.abs(value)), "DataCriacao" to iso(), "Autenticacao" to auth,
            "SiglaMoeda" to cur.code, "SimboloMoeda" to cur.symbol, "Categoria" to receiptType, "TipoComprovanteId" to type)
        return Entry(id, user.cpf, cur.code, r2(value), Date(), description, type, auth, receiptType, common + receipt).also { entries += it }
    }

    // ---- HTTP ----

    @Synchronized
    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.rawPath.trim('/')
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val headers = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)
        ex.requestHeaders.forEach { (k, v) -> headers[k] = v.joinToString(",") }
        seen[path.lowercase()] = SeenRequest(ex.requestMethod, headers, text)
        val body = runCatching { JsonParser.parseString(text).asJsonObject }.getOrElse { JsonObject() }
        val segments = path.split('/').map { URLDecoder.decode(it, "UTF-8") }
        val token = headers["Authorization"]?.removePrefix("Bearer")?.trim()
        val reply = linkedMapOf<String, String>()
        val (status, answer) = answer(ex.requestMethod, segments, headers, body, sessions[token]?.let { users[it] }, reply)
        val bytes = gson.toJson(answer).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        reply.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun answer(method: String, segments: List<String>, headers: Map<String, String>, body: JsonObject, user: User?,
                       reply: MutableMap<String, String>): Pair<Int, Any?> {
        val route = routes.firstOrNull { r ->
            r.method == method && r.parts.size == segments.size &&
                r.parts.indices.all { r.parts[it].startsWith("{") || r.parts[it].equals(segments[it], true) }
        } ?: return 404 to envelope(false, null, 404, "Rota desconhecida: $method ${segments.joinToString("/")}")
        if (!route.open && user == null) return 401 to envelope(false, null, 401, "Sessão expirada ou inválida")
        val req = Req(headers, body, segments.filterIndexed { i, _ -> route.parts[i].startsWith("{") }, user, reply)
        return try {
            if (route.tok && headers["SD-SuperToken"].isNullOrBlank()) fail(NO_SUPER_TOKEN, "SD-SuperToken ausente")
            val data = route.handler(req)
            200 to (if (route.raw) data else envelope(true, data))
        } catch (e: Refusal) {
            200 to envelope(false, null, e.code, e.message ?: "Erro")
        }
    }

    private fun envelope(success: Boolean, data: Any?, code: Int = 0, message: String = "") =
        if (success) mapOf("success" to true, "data" to data)
        else mapOf("success" to false, "error" to mapOf("code" to code, "messages" to listOf(message)))
}

class Refusal(val code: Int, message: String) : RuntimeException(message)

fun fail(code: Int, message: String): Nothing = throw Refusal(code, message)

internal fun JsonObject.text(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString
internal fun JsonObject.list(key: String) = get(key)?.takeIf { it.isJsonArray }?.asJsonArray?.toList().orEmpty()
internal fun ok(message: String) = mapOf("message" to message)
internal fun digits(s: String?) = s.orEmpty().filter(Char::isDigit)
internal fun phoneKey(s: String?) = digits(s).let { if (it.length >= 12 && it.startsWith("55")) it.drop(2) else it }
internal fun contactKey(s: String) = if ('@' in s) s.trim().lowercase() else phoneKey(s)
internal fun r2(x: Double) = Math.round(x * 100) / 100.0
internal fun money(x: Double) = String.format(Locale.US, "%.2f", x)
internal fun iso(d: Date = Date()): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(d)
internal fun day(d: Date = Date()): String = SimpleDateFormat("yyyy-MM-dd").format(d)
internal fun daysFromNow(n: Int) = Date(System.currentTimeMillis() + n * 86_400_000L)

/** Parses yyyy-MM-dd (optionally with a time) or dd/MM/yyyy; null when neither fits. */
internal fun parseDate(s: String?): Date? = listOf("yyyy-MM-dd", "dd/MM/yyyy").firstNotNullOfOrNull { f ->
    runCatching { SimpleDateFormat(f).apply { isLenient = false }.parse(s!!.take(10)) }.getOrNull()
}

internal fun validEmail(s: String?) = s != null && Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(s.trim())
internal fun validPhone(s: String?) = phoneKey(s).length in 10..11

/** CPF rule: 11 digits, not all equal, both check digits right. */
internal fun validCpf(s: String?): Boolean {
    val d = digits(s).map { it - '0' }
    if (d.size != 11 || d.distinct().size == 1) return false
    fun check(n: Int) = (d.take(n).mapIndexed { i, v -> v * (n + 1 - i) }.sum() * 10 % 11) % 10
    return check(9) == d[9] && check(10) == d[10]
}
