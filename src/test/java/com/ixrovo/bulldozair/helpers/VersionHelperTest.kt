/*
 * Runs VersionHelper.checkVersionsOrMaintenance against the test server and edits the server's
 * config JSON between calls. This walks the result through SUCCESS, OUTDATED and MAINTENANCE and
 * records every dialog request the check makes.
 */
package com.ixrovo.bulldozair.helpers

import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.ServerTest
import com.ixrovo.bulldozair.di.ApplicationModule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VersionHelperTest : ServerTest() {

    /**
     * Each dialog the check asked for, as a string resource and an optional flag. It accumulates
     * across every call in the test.
     */
    private val dialogs = mutableListOf<Pair<Int, Boolean>>()

    /**
     * runBlocking waits for the suspending check and returns its Status.
     */
    private fun check(): Status = runBlocking {
        VersionHelper.checkVersionsOrMaintenance(RuntimeEnvironment.getApplication(), ApplicationModule.provideRetrofitConfigAPI()) { res, optional ->
            dialogs += res to optional
        }
    }

    @Test
    fun theStandInsConfigDecidesTheOutcome() {
        val config = server.store().config
        val android = config.getAsJsonObject("android")
        assertEquals(Status.SUCCESS, check())

        android.addProperty("app_version", 426)
        assertEquals(Status.OUTDATED, check())
        // Two OUTDATED checks leave one dialog entry: a should-update request marked optional.
        assertEquals(Status.OUTDATED, check())
        assertEquals(listOf(R.string.error_should_update to true), dialogs)

        android.addProperty("api_version", 233)
        assertEquals(Status.OUTDATED, check())
        // With api_version also changed, the latest dialog is must-update and not optional.
        assertEquals(R.string.error_must_update to false, dialogs.last())

        android.addProperty("api_version", 232)
        android.addProperty("app_version", 425)
        // Both versions are set back before maintenance is switched on, so only maintenance
        // decides the result. It is switched off again at the end.
        config.getAsJsonObject("maintenance").addProperty("active", true)
        assertEquals(Status.MAINTENANCE, check())
        config.getAsJsonObject("maintenance").addProperty("active", false)
    }
}
