/*
 * Reports the result of a seed save to the callback held by the given SaveSeedRunnable, treating
 * an id above zero as success.
 */
package dorronor.com.superdigitalotp.repository

import dorronor.com.superdigitalotp.operations.responses.ResponseDefault
import dorronor.com.superdigitalotp.repository.models.Error
import dorronor.com.superdigitalotp.utils.DebugDorronor
import dorronor.com.superdigitalotp.utils.DorronorErrorCode

internal class SaveSeedResultRunnable(
    private val id: Long,
    private val saveRunnable: SaveSeedRunnable
) : Runnable {

    override fun run() {
        if (id > 0) {
            DebugDorronor.Log.i(RepositoryHelper.getLogTag(), "responseSeed saved, id= $id")
            // The callback is optional. When it is null, the result is only logged.
            saveRunnable.callback?.onSuccess(ResponseDefault("Auth Success"))
        }
        else {
            DebugDorronor.Log.e(RepositoryHelper.getLogTag(), "ResponseSeed save error, id = $id")
            // Failure passes an Error built from the SAVE_SEED code and message.
            saveRunnable.callback?.onFailure(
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
