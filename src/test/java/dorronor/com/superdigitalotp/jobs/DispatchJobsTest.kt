/*
 * Checks dispatch itself: an operation reaches its callback exactly once, whether it succeeds or
 * fails validation. OperationCallbacks.dispatch refuses an empty access token through onFailure
 * before anything reaches the server.
 */
package dorronor.com.superdigitalotp.jobs

import dorronor.com.superdigitalotp.callbacks.DorronorCallback
import dorronor.com.superdigitalotp.dispatch.OperationCallbacks
import dorronor.com.superdigitalotp.operations.OperationBalance
import dorronor.com.superdigitalotp.operations.OperationUserVerifyByCpf
import dorronor.com.superdigitalotp.repository.models.Error
import dorronor.com.superdigitalotp.utils.DorronorErrorCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test

class DispatchJobsTest : JobTest() {

    @Test
    fun builderReachesTheCallbackOnceForAValidAndAnInvalidCpf() {
        val valid = run<Any>(OperationUserVerifyByCpf(CPF))
        val invalid = run<Any>(OperationUserVerifyByCpf("52998224700"))
        // The condition never holds, so this is a plain 500 ms pause that lets a second callback
        // be counted.
        waitFor(500) { false }   // anything further would arrive now

        assertEquals(1, valid.calls)
        assertNull(valid.error)
        assertNotNull(server.lastRequest("cadastro/$CPF/obterstatuscadastro"))
        assertEquals(1, invalid.calls)
        assertEquals(DorronorErrorCode.CPF_INVALID.code, invalid.error!!.code)
    }

    @Test
    fun anEmptyAccessTokenIsRefusedAndStartsNothing() {
        var error: Error? = null
        // error is read right after dispatch without waiting, so the refusal must arrive before
        // dispatch returns; onSuccess throws to fail the test.
        OperationCallbacks.dispatch(activity, OperationBalance(), "", object : DorronorCallback<Any> {
            override fun onSuccess(response: Any) = throw AssertionError("no success expected")
            override fun onFailure(e: Error) { error = e }
        })
        assertEquals(DorronorErrorCode.ACCESS_TOKEN_INVALID.code, error!!.code)
        waitFor(500) { false }
        // No balance request was recorded on the server.
        assertNull(server.lastRequest("contacorrente/saldos"))
    }
}
