/*
 * Describes a generated slip: transaction id, typeable line, issue and expiry dates, amount, fee,
 * and HTML and PDF renderings. Each field is read-only, nullable and bound to its JSON key. It
 * implements Serializable, so an instance can go through Java serialization as one object.
 */
package dorronor.com.superdigitalotp.operations.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Only Valor is parsed as a number (Double); the dates, the fee and the PDF payload are kept as
 * the strings received, for the code that uses them.
 */
class ResponseSlip(@Expose
                            @SerializedName("Transacao")
                            val transaction: String?,

                            @Expose
                            @SerializedName("LinhaDigitavel")
                            val barcode: String?,

                            @Expose
                            @SerializedName("Data")
                            val slipDate: String?,

                            @Expose
                            @SerializedName("DataValidade")
                            val expirationDate: String?,

                            @Expose
                            @SerializedName("Valor")
                            val price: Double?,

                            @Expose
                            @SerializedName("Html")
                            val html: String?,

                            @Expose
                            @SerializedName("Pdf")
                            val pdf: String?,

                            @Expose
                            @SerializedName("Taxa")
                            val tax: String?) : Serializable
