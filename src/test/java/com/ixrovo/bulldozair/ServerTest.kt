package com.ixrovo.bulldozair

import com.ixrovo.bulldozair.db.DatabaseManager
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.stubs.server.StubServer
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.RuntimeEnvironment

/** Starts the server stand-in on a free local port and points the app at it before the Application starts. */
abstract class ServerTest {
    companion object {
        lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = StubServer.start(0)
            MainApplication.inTestingEnvironment = true
            MainApplication.overriddenRootUrl = server.url()
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    /** The database and Session's in-memory user outlive one test's Application in the same run: each test starts without them. */
    @Before
    fun signedOut() {
        DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).helper.clearDatabase()
        Session.destroy()
        Session.token = null
        Session.currentUserGuid = null
        Session.currentUser = null
        Session.currentProject = null
    }
}
