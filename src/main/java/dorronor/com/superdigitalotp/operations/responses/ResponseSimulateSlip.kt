/*
 * Holds a slip simulation result, an issue fee from TxEmissao and a note from Observacao, both
 * read-only and nullable; it implements Serializable, so Java serialization can write it.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ResponseSimulateSlip(@Expose
                                    @SerializedName("TxEmissao")
                                    val tax: String?,

                                    @Expose
                                    @SerializedName("Observacao")
                           val value: String?) : Serializable
