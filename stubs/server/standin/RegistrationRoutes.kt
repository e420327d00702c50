// Stand-in for the wallet API server, used by the tests and the example. Registration routes:
// sign-up steps, status checks, plans, terms, states, countries, CEP, campaign (jornada).
package standin

import com.google.gson.JsonObject
import standin.WalletApiStandIn.Companion.CONFLICT
import standin.WalletApiStandIn.Companion.INVALID
import standin.WalletApiStandIn.Companion.NOT_FOUND
import standin.WalletApiStandIn.Companion.PLANS

internal class RegistrationRoutes(private val s: WalletApiStandIn) {
    companion object {
        const val TERMS = "Termos de uso da conta digital: a conta é pessoal, movimentada pelo aplicativo com senha de 6 " +
            "dígitos e token no aparelho; tarifas conforme o plano contratado."
        val STATES = ("AC Acre|AL Alagoas|AP Amapá|AM Amazonas|BA Bahia|CE Ceará|DF Distrito Federal|ES Espírito Santo|GO Goiás|" +
            "MA Maranhão|MT Mato Grosso|MS Mato Grosso do Sul|MG Minas Gerais|PA Pará|PB Paraíba|PR Paraná|PE Pernambuco|PI Piauí|" +
            "RJ Rio de Janeiro|RN Rio Grande do Norte|RS Rio Grande do Sul|RO Rondônia|RR Roraima|SC Santa Catarina|SP São Paulo|" +
            "SE Sergipe|TO Tocantins").split('|').map { it.substring(0, 2) to it.substring(3) }      // Id = position + 1
        val COUNTRIES = mapOf(31L to "Brasil", 1L to "Alemanha", 2L to "Argentina", 9L to "Canadá", 10L to "Chile",
            14L to "Espanha", 15L to "Estados Unidos", 17L to "França", 24L to "Itália", 25L to "Japão", 29L to "Portugal",
            30L to "Reino Unido")
        // CEP -> street type, street, district, city, UF
        val CEPS = mapOf(
            "01310100" to listOf("Avenida", "Paulista", "Bela Vista", "São Paulo", "SP"),
            "20040020" to listOf("Avenida", "Rio Branco", "Centro", "Rio de Janeiro", "RJ"),
            "30130010" to listOf("Avenida", "Afonso Pena", "Centro", "Belo Horizonte", "MG"),
            "80020000" to listOf("Rua", "XV de Novembro", "Centro", "Curitiba", "PR"))
    }

    internal val pending = mutableMapOf<String, JsonObject>()   // CPF -> data of cadastro/dadosiniciais
    val campaigns = mutableListOf<JsonObject>()

    init { with(s) {
        route("POST cadastro/cpf", open = true) { free("CPF", validCpf(str("CPF")), users[digits(str("CPF"))]) }
        route("POST cadastro/email", open = true) { free("E-mail", validEmail(str("Email")), userByEmail(str("Email"))) }
        route("POST cadastro/celular", open = true) { free("Celular", validPhone(str("Celular")), userByPhone(str("Celular"))) }

        route("POST cadastro/dadosiniciais", open = true) {
            val cpf = digits(str("CPF"))
            free("CPF", validCpf(cpf), users[cpf])
            if (userByEmail(str("Email")) != null || userByPhone(phone()) != null) fail(CONFLICT, "E-mail ou celular já cadastrado")
            pending[cpf] = body
            mapOf("CPF" to cpf, "PassoAtual" to 2)
        }

        // The account: the pre-register data merged with this body. Needs a valid free CPF, name,
        // a 6-digit password, accepted terms, a free e-mail and phone; a card password (4 digits)
        // orders the main card (inactive until cartao/ativar).
        route("POST cadastro/criarconta", open = true) {
            val cpf = digits(str("CPF"))
            val data = JsonObject()
            (pending[cpf]?.entrySet().orEmpty() + body.entrySet()).forEach { (k, v) -> if (!v.isJsonNull) data.add(k, v) }
            with(WalletApiStandIn.Req(headers, data, args, user, replyHeaders)) {
                free("CPF", validCpf(cpf), users[cpf])
                val password = need("SenhaConta")
                if (!Regex("\\d{6}").matches(password)) fail(INVALID, "A senha deve ter 6 dígitos")
                if (bool("AceiteTermo") != true) fail(INVALID, "Termos de uso não aceitos")
                val email = need("Email")
                val phone = phone().orEmpty()
                free("E-mail", validEmail(email), userByEmail(email))
                free("Celular", validPhone(phone), userByPhone(phone))
                val plan = long("Modalidade") ?: 1L
                if (PLANS.none { it.id == plan }) fail(INVALID, "Plano inválido")
                val birth = str("DataNascimento")?.also { if (parseDate(it) == null) fail(INVALID, "Data de nascimento inválida") }
                val cardPin = str("SenhaCartao")?.also { if (!Regex("\\d{4}").matches(it)) fail(INVALID, "A senha do cartão deve ter 4 dígitos") }
                val name = need("Nome")
                data.list("Enderecos").forEach { account.check(it.asJsonObject) }
                val u = newUser(cpf, password, name, email, phone)
                u.plan = plan
                u.promotions = bool("AceiteComunicacao") == true
                u.birthdate = birth
                u.status = "EM_ANALISE"
                data.list("Enderecos").forEach { account.add(u, it.asJsonObject) }
                if (cardPin != null) cards.issue(u, 0, cardPin, name, "Principal", "0")
                pending.remove(cpf)
            }
            ok("Conta criada")
        }
        route("POST cadastro/finalizar", open = true) {
            (users[digits(str("CPF"))] ?: fail(NOT_FOUND, "CPF não cadastrado")).status = "ATIVO"
            ok("Cadastro finalizado")
        }
        route("POST cadastro/completarperfil/freemium", open = true) {
            val u = users[digits(str("CPF"))] ?: fail(NOT_FOUND, "CPF não cadastrado")
            body.list("Enderecos").forEach { account.check(it.asJsonObject) }
            body.list("Enderecos").forEach { account.add(u, it.asJsonObject) }
            str("Nome")?.let { u.name = it }
            str("DataNascimento")?.let { u.birthdate = it }
            u.status = "ATIVO"
            ok("Perfil completo")
        }

        route("GET plano/simplificado", open = true) { plans(user) }
        route("GET plano/detalhado") { plans(me) }
        route("GET cadastro/termoservico", open = true) { mapOf("term" to TERMS) }
        route("GET cadastro/dominios/estados", open = true) {
            mapOf("Result" to STATES.mapIndexed { i, (uf, name) -> mapOf("Id" to i + 1, "Sigla" to uf, "Estado" to name) })
        }
        route("GET cadastro/dominios/paises", open = true) { mapOf("Result" to COUNTRIES.map { (id, name) -> mapOf("Id" to id, "Pais" to name) }) }
        route("GET cadastro/{cep}/carregarendereco", open = true) {
            val cep = digits(args[0])
            if (cep.length != 8) fail(INVALID, "CEP inválido")
            val (type, street, district, city, uf) = CEPS[cep] ?: fail(NOT_FOUND, "CEP não encontrado")
            mapOf("Id" to cep.toLong(), "PaisID" to 31, "TipoEnderecoID" to 1, "NomeTipoEndereco" to "Residencial",
                "TipoLogradouroId" to (if (type == "Rua") 1 else 2), "NomeTipoLogradouro" to type, "Logradouro" to street,
                "Bairro" to district, "Cidade" to city, "EstadoID" to STATES.indexOfFirst { it.first == uf } + 1,
                "SiglaEstado" to uf, "Cep" to cep, "RecebeCorrespondencia" to 1)
        }

        // Campaign route: a bare ResponseOrignCampaign; Sucesso when "all" names a campaign/source.
        route("POST jornada", open = true, raw = true) {
            val all = body.get("all")?.takeIf { it.isJsonObject }?.asJsonObject
            val good = all != null && listOf("campaign", "source", "origem").any { !all.text(it).isNullOrBlank() }
            if (good) campaigns += all!!
            mapOf("Sucesso" to good)
        }
    } }

    /** A sign-up field that must be well formed and not held by an account. */
    private fun free(field: String, valid: Boolean, holder: WalletApiStandIn.User?): Map<String, String> {
        if (!valid) fail(INVALID, "$field inválido")
        if (holder != null) fail(CONFLICT, "$field já cadastrado")
        return ok("$field disponível")
    }

    /** The first of "Telefones" ({DDD, Celular}) as one number. */
    private fun WalletApiStandIn.Req.phone(): String? = body.list("Telefones").firstOrNull()?.asJsonObject
        ?.let { it.text("DDD").orEmpty() + it.text("Celular").orEmpty() }

    private fun plans(u: WalletApiStandIn.User?) = PLANS.map { p ->
        mapOf("PlanoId" to p.id, "Nome" to p.name, "ValorPlano" to p.price, "TipoCobranca" to "Mensal", "SimboloMoeda" to "R$",
            "Titulo" to "Plano ${p.name}", "Descricao" to "Conta digital com até ${p.cards} cartão(ões)",
            "Destaques" to listOf("Até ${p.cards} cartão(ões)"), "Pacote" to listOf("Conta digital", "Cartão pré-pago"),
            "Tarifas" to listOf("Transferência para outros bancos: R$ ${money(p.transferFee)}", "Pagamento de contas: R$ ${money(p.billFee)}"),
            "PlanoAtual" to (u?.plan == p.id))
    }
}
