package com.ixrovo.bulldozair

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.db.DatabaseManager
import com.ixrovo.bulldozair.db.repository.UserRepositoryImpl
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.stubs.server.StubServer
import com.ixrovo.bulldozair.utils.deviceUUID
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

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

/** A licensed user (licence written by the test) signed in on the stand-in, stored and set in Session as the app does after sign-in. */
fun StubServer.signInLicensed(device: JSONObject): BBUser {
    val email = "pro-${UUID.randomUUID()}@example.com"
    store().addUser(email, "Str0ng!pass", "Pro", "User").apply {
        addProperty("license", "Professional")
        addProperty("end_premium", System.currentTimeMillis() + 86_400_000L)
    }
    val conn = URL(url() + "v1/login").openConnection() as HttpURLConnection
    conn.requestMethod = "POST"
    conn.doOutput = true
    conn.setRequestProperty("Content-Type", "application/json")
    conn.outputStream.use { it.write(JSONObject().put("email", email).put("password", "Str0ng!pass").put("device", device).toString().toByteArray()) }
    val json = JSONObject(conn.inputStream.bufferedReader().readText())
    val user = UserRepositoryImpl(DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).connectionSource).insertUserFromJson(json)
    Session.create(user.guid, json.getString("token"), false)
    Session.currentUserGuid = user.guid
    Session.currentUser = user
    MainApplication.sharedPreferences.deviceUUID = json.getJSONObject("device").getString("id")
    return user
}

/** The device on a validated Wi-Fi network. */
fun online() {
    val app = RuntimeEnvironment.getApplication()
    val cm = app.getSystemService(ConnectivityManager::class.java)
    val caps = ShadowNetworkCapabilities.newInstance()
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
}
