package com.ixrovo.bulldozair

import com.ixrovo.bulldozair.stubs.server.StubServer
import org.junit.AfterClass
import org.junit.BeforeClass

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
}
