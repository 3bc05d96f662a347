package com.ixrovo.bulldozair

import android.content.Intent
import android.os.Looper
import androidx.hilt.work.HiltWorkerFactory
import androidx.lifecycle.ViewModelProvider
import com.ixrovo.bulldozair.activity.SplashScreenActivity
import com.ixrovo.bulldozair.auth.AuthenticationActivity
import com.ixrovo.bulldozair.auth.signin.SignInViewModel
import com.ixrovo.bulldozair.data.BBDevice
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.utils.deviceUUID
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest : ServerTest() {

    @Test
    fun applicationStartsAndHiltViewModelSignsIn() {
        val app = RuntimeEnvironment.getApplication() as Bulldozair
        assertTrue(MainApplication.helper.writableDatabase.isOpen)
        assertTrue(app.workManagerConfiguration.workerFactory is HiltWorkerFactory)
        // The session is cleared so that the splash screen has to open authentication, as asserted
        // below.
        Session.destroy()
        Session.token = null
        Session.currentUserGuid = null

        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, launcher).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(AuthenticationActivity::class.java.name, next.component!!.className)
        val auth = Robolectric.buildActivity(AuthenticationActivity::class.java, next).setup().get()

        val viewModel = ViewModelProvider(auth)[SignInViewModel::class.java]
        server.store().addUser("start@example.com", "Str0ng!pass", "Start", "User")
        val device = BBDevice("start-device").toJson()
        val body = JSONObject().put("email", "start@example.com").put("password", "Str0ng!pass").put("device", device)
        val signedIn = runBlocking { viewModel.bulldozairAPI.login(body.toString().toRequestBody("application/json".toMediaType())) }.body()!!
        viewModel.setLoginAsValue(signedIn.toString())
        var launched = false
        viewModel.loginAs { launched = true }
        // loginAs finishes asynchronously, so the main looper is drained every 20 ms until the
        // callback fires or 20 s have passed.
        val deadline = System.currentTimeMillis() + 20_000
        while (!launched && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertTrue(launched)
        assertTrue(Session.isValid())
        // The user saved by the sign-in is found by the session's guid, and the device id comes
        // from the login response.
        assertEquals("start@example.com", viewModel.userRepository.findById(Session.currentUserGuid).email)
        assertEquals("start-device", viewModel.sharedPreferences.deviceUUID)
    }
}
