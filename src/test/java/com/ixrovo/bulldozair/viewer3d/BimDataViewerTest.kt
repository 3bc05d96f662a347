/*
 * Robolectric test that starts the 3D viewer activity for a zone with BIMData ids and an offline
 * IFC model, then checks the activity title and the asset URL the WebView loaded. It then asks the
 * WebView client for that URL and checks that the page it serves reads its settings from the
 * JavaScript bridge. Last, it checks the JSON config that the bridge returns. The model file is
 * written before the activity starts and deleted in finally, so no file is left behind for other
 * tests.
 */
package com.ixrovo.bulldozair.viewer3d

import android.net.Uri
import android.util.Base64
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.ServerTest
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.data.BBZone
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
class BimDataViewerTest : ServerTest() {

    @Test
    fun theViewerLoadsItsAssetPageWithTheZoneIdsAndTheOfflineModel() {
        val model = BBFile().apply { extension = "ifc" }
        // The model must exist at fullFilePath before setup, parent folders included, because its
        // bytes are checked below in the config's offline dataFile.
        java.io.File(model.fullFilePath).apply { parentFile?.mkdirs() }.writeBytes("ISO-10303-21;".toByteArray())
        // The three ids differ so that each config field can be traced to its source: projectId
        // 11, modelIds [22] and cloudId 33.
        val zone = BBZone("Building", offlineBimFile = model, zoneFileExtension = "ifc", bimDataProjectId = 11, bimDataModelId = 22, bimDataCloudId = 33)
        try {
            val activity = Robolectric.buildActivity(BimDataViewerActivity::class.java,
                BimDataViewerActivity.newIntent(RuntimeEnvironment.getApplication(), zone)).setup().get()
            assertEquals("Building", activity.title)
            val webView = activity.findViewById<WebView>(R.id.webView)
            val url = shadowOf(webView).lastLoadedUrl
            assertEquals("https://appassets.androidplatform.net/assets/viewer.html", url)

            // This minimal GET request for the loaded URL lets the test call the client's
            // shouldInterceptRequest the way the WebView itself would.
            val request = object : WebResourceRequest {
                override fun getUrl() = Uri.parse(url)
                override fun isForMainFrame() = true
                override fun isRedirect() = false
                override fun hasGesture() = false
                override fun getMethod() = "GET"
                override fun getRequestHeaders() = emptyMap<String, String>()
            }
            val page = shadowOf(webView).webViewClient.shouldInterceptRequest(webView, request)!!
            assertTrue(page.data.bufferedReader().readText().contains("jsInterface.getViewerApiConfig()"))

            val js = shadowOf(webView).getJavascriptInterface("jsInterface")
            val config = JSONObject(js.javaClass.getMethod("getViewerApiConfig").invoke(js) as String)
            assertEquals(11, config.getInt("projectId"))
            assertEquals(33, config.getInt("cloudId"))
            assertEquals(22, config.getJSONArray("modelIds").getInt(0))
            val offline = config.getJSONObject("offline")
            assertTrue(offline.getBoolean("enabled"))
            // dataFile carries the model as Base64, so decoding it must give back exactly the text
            // written to disk above.
            assertEquals("ISO-10303-21;", String(Base64.decode(offline.getString("dataFile"), Base64.DEFAULT)))
        } finally {
            java.io.File(model.fullFilePath).delete()
        }
    }
}
