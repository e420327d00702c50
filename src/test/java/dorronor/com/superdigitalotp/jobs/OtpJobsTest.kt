/*
 * Checks two things. First, that the OTP token operation returns a TOTP code computed from the
 * seed saved by authenticate(), together with that seed's serial. Second, that TokenRepository
 * reports SEED_NOT_FOUND when no usable seed exists.
 */
package dorronor.com.superdigitalotp.jobs

import dorronor.com.superdigitalotp.otp.ServerTimeSync
import dorronor.com.superdigitalotp.operations.OperationTokenOTP
import dorronor.com.superdigitalotp.repository.TokenRepository
import dorronor.com.superdigitalotp.repository.models.ResponseToken
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.repository.room.entities.SeedEntitiy
import dorronor.com.superdigitalotp.security.otp.TokenAppOTP
import dorronor.com.superdigitalotp.utils.DorronorErrorCode
import dorronor.com.superdigitalotp.viewmodels.TokenViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class OtpJobsTest : JobTest() {

    @Test
    fun tokenIsTheGeneratorsForTheSavedSeedAndTheCurrentStep() {
        assertNull(authenticate().error)
        val seed = AppDatabase.getDatabase(activity).getSeedDao().getAll().last()

        val token = run<ResponseToken>(OperationTokenOTP())

        // The expected codes cover the previous and the current time step, so crossing a step
        // boundary between the request and this line does not fail the test. Each step goes to
        // generateTOTP as an uppercase hex string, with 6 digits.
        val step = ServerTimeSync.currentOtpTime
        val expected = (step - 1..step).map { TokenAppOTP.generateTOTP(seed.hash!!, java.lang.Long.toHexString(it).toUpperCase(), "6") }
        assertTrue(token.data.token in expected)
        assertEquals(seed.serial, token.data.serial)
    }

    @Test
    fun noSeedAndASeedWithoutHashReportSeedNotFound() {
        // A null seed and a seed with a null hash take the same path. success becomes false and
        // error carries SEED_NOT_FOUND, and both values are read right after requestToken without
        // any waitFor.
        for (seed in listOf(null, SeedEntitiy(1, null, "0123456789"))) {
            val model = TokenViewModel<ResponseToken>()
            TokenRepository.requestToken(model, seed)
            assertEquals(false, model.responseViewModel.success.value)
            assertEquals(DorronorErrorCode.SEED_NOT_FOUND.code, model.responseViewModel.error.value!!.code)
        }
    }
}
