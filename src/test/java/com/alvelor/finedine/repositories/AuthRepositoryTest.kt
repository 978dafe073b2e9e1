package com.alvelor.finedine.repositories

import com.alvelor.fdnetwork.FDNetworkCompanions
import com.alvelor.finedine.models.AuthenticationRequest
import com.alvelor.finedine.models.AuthenticationResponse
import com.alvelor.finedine.models.ErrorBody
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The device login against the backend stand-in (stubs/backend, started before the tests; its
 * address is FDNetworkCompanions.baseUrl, i.e. the finedine.baseUrl setting or 127.0.0.1:8090).
 */
class AuthRepositoryTest {

    private fun request(pincode: String) = AuthenticationRequest().apply {
        shop = "DemoVenue1"
        this.pincode = pincode
        udid = "test-device-udid"
        systemName = "Android"
        appVersion = "1.0"
        systemVersion = "15"
        model = "Robolectric"
        test = false
    }

    @Test
    fun loginAnswersTheDeviceWithItsToken() = runBlocking {
        FDNetworkCompanions.authenticationToken = ""
        val response = AuthRepository().sendAuthenticationRequest(request("1234"))

        assertTrue("login failed: ${response.code()} at ${FDNetworkCompanions.baseUrl}", response.isSuccessful)
        val device = Gson().fromJson(response.body(), AuthenticationResponse::class.java)
        assertEquals("DemoVenue1", device.shop)
        assertEquals("test-device-udid", device.udid)
        assertFalse(device._id.isNullOrEmpty())
        assertFalse(device.token.isNullOrEmpty())
    }

    @Test
    fun wrongPincodeAnswersTheErrorBody() = runBlocking {
        FDNetworkCompanions.authenticationToken = ""
        val response = AuthRepository().sendAuthenticationRequest(request("0000"))

        // 406 with details.code 1001 is the refusal the error popup shows without a retry.
        assertEquals(406, response.code())
        // Parsed as Utils.createErrorState parses it for the error popup.
        val errorBody = Gson().fromJson(response.errorBody()?.string(), ErrorBody::class.java)
        assertEquals(406, errorBody.statusCode)
        assertEquals(1001, errorBody.details?.code)
        assertNotNull(errorBody.details?.messageLocalized)
    }
}
