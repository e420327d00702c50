/*
 * Gson model for a single ticket response, mapping Portuguese JSON keys onto English-named
 * nullable properties through @SerializedName. Nested data runs from creditTypes to each
 * CreditTypeDTO's products list of ProductDTO, so Gson builds the whole tree in one pass. The
 * secondary constructors fill in one subset of fields each and leave the rest null. @Expose on
 * every property keeps all of them included when a Gson instance is set to exclude fields that
 * lack that annotation.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResponseUniqueTicket(
        @Expose
        @SerializedName("NumeroBilhete")
        var ticketNumber: String?,
        @Expose
        @SerializedName("Descricao")
        var description: String?,
        @Expose
        @SerializedName("ID")
        var id: Long?,
        @Expose
        @SerializedName("LancamentoId")
        var launchId: String?,
        @Expose
        @SerializedName("Protocolo")
        var protocol: String?,
        @Expose
        @SerializedName("DataCriacao")
        var descritionDate: String?,
        @Expose
        @SerializedName("Destinatario")
        var recipient: String?,
        @Expose
        @SerializedName("Autenticacao")
        var authentication: String?,
        @Expose
        @SerializedName("Valor")
        var valor: Double?,
        @Expose
        @SerializedName("TipoCreditoID")
        var creditIdType: Int?,
        @Expose
        @SerializedName("ProdutoDescricao")
        var productDescription: String?,
        @Expose
        @SerializedName("TipoCreditoDescricao")
        var creditTypeDescription: String?,
        @Expose
        @SerializedName("CodigoProduto")
        var productCode: Int?,
        @Expose
        @SerializedName("Pin")
        var pin: String?,
        @Expose
        @SerializedName("BilheteTransporteRetornoConsultaID")
        var ticketTransportReturnQueryId: Int?,
        @Expose
        @SerializedName("TiposCredito")
        var creditTypes: List<CreditTypeDTO>?,
        @Expose
        @SerializedName("CodigoPedido")
        var orderCode: String?,
        @Expose
        @SerializedName("CodigoRetorno")
        var codeReturn: String?,
        @Expose
        @SerializedName("PedidoID")
        var orderId: Int?,
        @Expose
        @SerializedName("PreNumeroBilhete")
        var preTicketNumber: String?,
        @Expose
        @SerializedName("TipoBilhete")
        var ticketType: Int?
)
{
    // Gives a name to the raw ticketType integer. Compare against TRANSPORTE.code, for example
    // ticketType == 1, because the property itself stays an Int.
    enum class TicketType(val code: Int)
    {
        TRANSPORTE(1)
    }

    // Fields are passed by position into twenty-one parameters, many of them String?. Reordering
    // the primary constructor would silently move values into the wrong fields. Here
    // preTicketNumber lands in slot 20 and ticketType in slot 21.
    constructor(ticketNumber: String, description: String, preTicketNumber: String, ticketType: Int) : this(
            ticketNumber, description, null,
            null, null, null,
            null, null, null,
            null, null, null,
            null, null, null,
            null, null, null,
            null, preTicketNumber, ticketType
    )

    // Builds an instance holding only id (slot 3) and pin (slot 14). Every other property is null,
    // including ticketNumber.
    constructor(id: Long, pin: String) : this(
            null, null, id,
            null, null, null,
            null, null, null,
            null, null, null,
            null, pin, null,
            null, null, null,
            null, null, null
    )

    // The name argument is stored in description, since there is no name property. pin goes to
    // slot 14, and preTicketNumber and ticketType go to the last two slots.
    constructor(ticketNumber: String, name: String, preTicketNumber: String, ticketType: Int, pin: String) : this(
            ticketNumber, name, null,
            null, null, null,
            null, null, null,
            null, null, null,
            null, pin, null,
            null, null, null,
            null, preTicketNumber, ticketType
    )

    // The parameter order differs from the primary constructor. ticketNumber is passed last here
    // but goes first, while valor, creditIdType, productDescription, creditTypeDescription,
    // productCode, pin and ticketTransportReturnQueryId fill slots 9 to 15 in that order.
    constructor(productDescription: String, ticketTransportReturnQueryId: Int, productCode: Int?, pin: String,
                creditTypeDescription: String, valor: Double?, creditIdType: Int?, ticketNumber: String) : this(
            ticketNumber, null, null,
            null, null, null,
            null, null, valor,
            creditIdType, productDescription, creditTypeDescription,
            productCode, pin, ticketTransportReturnQueryId,
            null, null, null,
            null, null, null
    )

    override fun toString(): String {
        // The label "value=" prints the valor property, so searching output for "valor=" finds
        // nothing.
        return "ResponseUniqueTicket(ticketNumber=$ticketNumber, description=$description, id=$id, launchId=$launchId," +
                " protocol=$protocol, descritionDate=$descritionDate, recipient=$recipient, " +
                "authentication=$authentication, value=$valor, creditIdType=$creditIdType, " +
                "productDescription=$productDescription, creditTypeDescription=$creditTypeDescription, " +
                "productCode=$productCode, pin=$pin, ticketTransportReturnQueryId=$ticketTransportReturnQueryId, " +
                "creditTypes=$creditTypes, orderCode=$orderCode, codeReturn=$codeReturn, orderId=$orderId, " +
                "preTicketNumber=$preTicketNumber, ticketType=$ticketType)"
    }

    // One product inside a credit type. The minimum and maximum sale quantities and the unit value
    // are all nullable Doubles, so callers must handle a missing bound.
    class ProductDTO(
        @Expose
        @SerializedName("Codigo")
        var code: Int?,
        @Expose
        @SerializedName("Descricao")
        var description: String?,
        @Expose
        @SerializedName("Valor")
        var valor: Double?,
        @Expose
        @SerializedName("QtdMinVenda")
        var quantityMinSale: Double?,
        @Expose
        @SerializedName("QtdMaxVenda")
        var quantityMaxSale: Double?,
        @Expose
        @SerializedName("ValorUnitario")
        var uniValue: Double?) {

        override fun toString(): String {
            return "ProductDTO(code=$code, description=$description, value=$valor, quantityMinSale=$quantityMinSale, quantityMaxSale=$quantityMaxSale, uniValue=$uniValue)"
        }
    }

    // Groups products under a credit type code. A null products list means the "Produtos" key was
    // absent or null, which is not the same as an empty list.
    class CreditTypeDTO(
        @Expose
        @SerializedName("Descricao")
        var description: String?,
        @Expose
        @SerializedName("Produtos")
        var products: List<ProductDTO>?,
        @Expose
        @SerializedName("Codigo")
        var code: Int?) {

        override fun toString(): String {
            // products prints through ProductDTO.toString for each element, because List.toString
            // calls each element's toString.
            return "CreditTypeDTO(description=$description, products=$products, code=$code)"
        }
    }
}
