/*
 * History query body: a required date range plus optional filters and Skip/Take paging, serialized
 * by Gson.
 */
package dorronor.com.superdigitalotp.operations.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * tags is sent as a JSON array of search words under PalavrasBusca; the dates are plain strings
 * whose format this class does not check.
 */
class RequestHistoric(
        @Expose
        @SerializedName("DataInicio") var startDate: String,
        @Expose
        @SerializedName("DataFim") var endDate: String,
        @Expose
        @SerializedName("TipoLancamentoId") var operationType: String?,
        @Expose
        @SerializedName("SiglaMoeda") var exchangeCurrency: String?,
        @Expose
        @SerializedName("PalavrasBusca") var tags: Array<String>?,
        @SerializedName("Take") var take: Int?,
        @Expose
        @SerializedName("Skip") var skip: Int?,
        @Expose
        @SerializedName("ContaCorrenteId") var accountId: Long?)
