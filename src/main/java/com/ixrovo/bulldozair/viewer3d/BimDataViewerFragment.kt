/*
 * Shows a zone's BIM model in a WebView that runs a bundled viewer.html page. WebViewAssetLoader
 * answers the page's requests from the app assets. The page gets its setup by reading
 * viewerApiConfig through the jsInterface bridge, which packs the zone's ids and its offline model
 * file as Base64. The zone is read from the arguments in onCreate, before onViewCreated uses it.
 * Settings, client and bridge are all set before loadUrl so the first page load sees them.
 */
package com.ixrovo.bulldozair.viewer3d

import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.webkit.WebViewAssetLoader
import androidx.webkit.WebViewClientCompat
import com.ixrovo.bulldozair.base.BaseFragment
import com.ixrovo.bulldozair.data.BBZone
import com.ixrovo.bulldozair.databinding.FragmentBimDataViewerBinding
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.nio.file.Files

class BimDataViewerFragment : BaseFragment() {

    private lateinit var binding: FragmentBimDataViewerBinding
    private lateinit var zone: BBZone

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fails fast with a plain Exception when the fragment was created without newInstance's
        // argument.
        zone = (requireArguments().getSerializable("ARG_ZONE") as? BBZone)
            ?: throw Exception("Zone is required")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBimDataViewerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bridge calls only work with JavaScript enabled.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        // Serves the bundled viewer page and its resources from the app assets
        val assetLoader = WebViewAssetLoader.Builder().addPathHandler(
            "/assets/",
            WebViewAssetLoader.AssetsPathHandler(requireContext())
        ).build()
        binding.webView.webViewClient = object : WebViewClientCompat() {
            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest
            ): WebResourceResponse? {
                // Requests outside the asset path return null, which lets the WebView load them
                // normally.
                return assetLoader.shouldInterceptRequest(request.url)
            }
        }
        // Declared locally so its members can read zone; bridge methods run on a WebView
        // background thread, not the main thread.
        class JsObject {
            @JavascriptInterface
            fun postMessage(message: String) {
                Log.d("WebViewMessage", "Got message from webview $message")
            }

            @get:JavascriptInterface
            val viewerApiConfig: String
                get() {
                    // The result has the shape {"projectId":…,"cloudId":…,"modelIds":[one
                    // id],"offline":{"enabled":true,"dataFile":"<base64>"}}.
                    val config = JSONObject()
                    config.put("projectId", zone.bimDataProjectId)
                    config.put("cloudId", zone.bimDataCloudId)
                    val modelIds = JSONArray()
                    modelIds.put(zone.bimDataModelId)
                    config.put("modelIds", modelIds)
                    // Requires offlineBimFile to be set, otherwise this throws. The whole file is
                    // read into memory on each call, and its Base64 form is about 4/3 the size,
                    // with a line break every 76 characters under DEFAULT.
                    val offlineDataFilePath = zone.offlineBimFile!!.fullFilePath
                    val offlineDataFileContent = Base64.encodeToString(
                        Files.readAllBytes(File(offlineDataFilePath).toPath()),
                        Base64.DEFAULT
                    )
                    val offlineConfig = JSONObject()
                    offlineConfig.put("enabled", true)
                    offlineConfig.put("dataFile", offlineDataFileContent)
                    config.put("offline", offlineConfig)
                    return config.toString()
                }
        }

        // Registered before loadUrl so the object exists when the page's scripts first run.
        binding.webView.addJavascriptInterface(JsObject(), "jsInterface")
        // This host is WebViewAssetLoader's default domain, so the interceptor above serves the
        // request from assets/viewer.html.
        binding.webView.loadUrl("https://appassets.androidplatform.net/assets/viewer.html")
    }

    companion object {

        fun newInstance(zone: BBZone) =
            BimDataViewerFragment().apply {
                arguments = Bundle().apply {
                    // Key must match the one read in onCreate.
                    putSerializable("ARG_ZONE", zone)
                }
            }
    }
}
