/*
 * Maps a phone-charge receipt's JSON keys to properties, keeping every value except lancamentoId
 * as text.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only dataCriacao is nullable, and it defaults to an empty string when a Kotlin caller omits it.
 */
class ResponsePhoneChargeReceipt(
    @SerializedName("CodigoCompra")
    @Expose var codigoCompra: String,

    @SerializedName("Telefone")
    @Expose var telefone: String,

    @SerializedName("Operadora")
    @Expose var operadora: String,

    @SerializedName("Valor")
    @Expose var valor: String,

    @SerializedName("Autenticacao")
    @Expose var autenticacao: String,

    @SerializedName("DataCriacao")
    @Expose var dataCriacao: String? = "",

    @SerializedName("LancamentoId")
    @Expose var lancamentoId: Long
)
