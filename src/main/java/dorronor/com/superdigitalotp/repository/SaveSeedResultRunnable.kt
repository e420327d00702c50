package dorronor.com.superdigitalotp.repository

import dorronor.com.superdigitalotp.operations.responses.ResponseDefault
import dorronor.com.superdigitalotp.repository.models.Error
import dorronor.com.superdigitalotp.utils.DebugDorronor
import dorronor.com.superdigitalotp.utils.DorronorErrorCode

internal class SaveSeedResultRunnable(
    private val id: Long,
    private val seed: SaveSeedRunnable
) : Runnable {

    override fun run() {
        if (id > 0) {
            DebugDorronor.Log.i(RepositoryHelper.getLogTag(), "responseSeed saved, id= $id")
            val rd = ResponseDefault("Auth Success")
            seed.callback?.onSuccess(rd)
        }
        else {
            DebugDorronor.Log.e(RepositoryHelper.getLogTag(), "ResponseSeed save error, id = $id")
            seed.callback?.onFailure(
                Error(
                    code = DorronorErrorCode.SAVE_SEED.code,
                    messages = mutableListOf(
                        DorronorErrorCode.SAVE_SEED.message
                    )
                )
            )
        }
    }
}
