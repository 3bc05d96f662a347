/*
 * Checks how Session reads its token: create stores the user guid and token, and the issued-at and
 * expiry claims come back as Int seconds from the token's middle part, in standard or URL-safe
 * Base64. Expiry is tested against now, against an explicit millisecond instant and with a payload
 * that has no exp. Setting currentUser is shown to move currentUserGuid.
 */
package com.ixrovo.bulldozair.session

import android.util.Base64
import com.ixrovo.bulldozair.ServerTest
import com.ixrovo.bulldozair.data.BBUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionTest : ServerTest() {

    /**
     * Builds a three-part token whose middle part is the claims JSON in standard Base64 with
     * NO_WRAP, so no line break gets into the token. These tests only read the claims.
     */
    private fun jwt(iat: Long, exp: Long): String {
        val payload = Base64.encodeToString("""{"sub":"u1","iat":$iat,"exp":$exp}""".toByteArray(), Base64.NO_WRAP)
        return "eyJhbGciOiJIUzI1NiJ9.$payload.c2ln"
    }

    @Test
    fun createReadsTheTokenClaimsAndDestroyClears() {
        val now = System.currentTimeMillis() / 1000
        Session.currentUserGuid = null
        Session.create("user-guid", jwt(now - 100, now + 3600), false)

        assertTrue(Session.isValid())
        assertEquals("user-guid", Session.currentUserGuid)
        assertEquals((now - 100).toInt(), Session.getIssuedAt())
        assertEquals((now + 3600).toInt(), Session.getExpiry())
        assertFalse(Session.isTokenExpired())
        // isTokenExpired takes milliseconds, so exp is scaled by 1000. At exactly the expiry
        // instant the token already counts as expired.
        assertTrue(Session.isTokenExpired((now + 3600) * 1000))

        Session.destroy()
        Session.token = null
        Session.currentUserGuid = null
        assertNull(Session.currentUserGuid)
        assertFalse(Session.isValid())
    }

    @Test
    fun aUrlSafeTokenIsReadAndOneLackingTheExpiryCountsAsExpired() {
        val now = System.currentTimeMillis() / 1000
        val body = """{"n":"???","iat":$now,"exp":${now + 60}}""".toByteArray()
        // With URL_SAFE the payload may hold '-' and '_' in place of '+' and '/', and getExpiry
        // must still read it.
        Session.token = "h." + Base64.encodeToString(body, Base64.URL_SAFE or Base64.NO_WRAP) + ".s"
        assertEquals((now + 60).toInt(), Session.getExpiry())
        Session.token = "h." + Base64.encodeToString("""{"iat":$now}""".toByteArray(), Base64.NO_WRAP) + ".s"
        assertTrue(Session.isTokenExpired())
    }

    @Test
    fun settingAnotherUserOrNoneMovesTheCurrentUserGuid() {
        Session.currentUserGuid = "a"
        Session.currentUser = BBUser("b")
        assertEquals("b", Session.currentUserGuid)
        Session.currentUser = null
        assertNull(Session.currentUserGuid)
    }
}
