/*
 * Keeps process-wide settings in a companion object so code anywhere can reach them without an
 * instance, and builds Cronet network engines. The server and Keycloak URLs are stored in
 * sharedPreferences through extension properties, while inTestingEnvironment lets tests swap in
 * overriddenRootUrl for the server and storage addresses. The lateinit fields must be assigned
 * before their first read, or Kotlin throws UninitializedPropertyAccessException. Engines come
 * either from the default builder with a disk cache, or from a randomly chosen enabled provider
 * after asking Play services to install one.
 */
package com.ixrovo.bulldozair

import android.content.Context
import android.content.SharedPreferences
import androidx.multidex.MultiDexApplication
import com.ixrovo.bulldozair.db.DatabaseHelper
import com.ixrovo.bulldozair.utils.keycloakUrl
import com.ixrovo.bulldozair.utils.serverUrl
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.net.CronetProviderInstaller
import java.io.File
import java.util.Collections
import java.util.stream.Collectors
import org.chromium.net.CronetEngine
import org.chromium.net.CronetProvider

class MainApplication : MultiDexApplication() {

    companion object {
        @JvmStatic
        lateinit var helper: DatabaseHelper //DB helper instance
        @JvmStatic
        lateinit var fileDir: File
        /**
         * When true, apiStorageUrl and the serverUrl getter return overriddenRootUrl, and the
         * serverUrl setter stores overriddenRootUrl instead of its argument.
         */
        var inTestingEnvironment: Boolean = false
        var overriddenRootUrl: String = ""
        var cronetEngine: CronetEngine? = null

        @JvmStatic
        val apiStorageUrl: String
            get() {
                if (!inTestingEnvironment) {
                    return "https://appstorage.example/"
                }
                return overriddenRootUrl
            }

        /**
         * Both keycloakUrl accessors and the serverUrl setter use this in every mode, and the
         * serverUrl getter uses it outside tests, falling back to a fixed default address when
         * nothing is stored.
         */
        lateinit var sharedPreferences: SharedPreferences

        /**
         * serverUrl setter and getter
         */
        @JvmStatic
        var serverUrl: String
            get() = if (!inTestingEnvironment) sharedPreferences.serverUrl ?: "http://server.example" else overriddenRootUrl
            set(value) {
                if (!inTestingEnvironment) {
                    sharedPreferences.serverUrl = value
                } else {
                    sharedPreferences.serverUrl = overriddenRootUrl
                }
            }

        /**
         * Ignores the test switch; an unset preference reads as an empty string.
         */
        @JvmStatic
        var keycloakUrl: String
            get() = sharedPreferences.keycloakUrl ?: ""
            set(value) {
                sharedPreferences.keycloakUrl = value
            }

        /**
         * storagePath must name an existing directory, because Cronet refuses to build with a
         * missing one.
         */
        fun createCronetEngine(context: Context, storagePath: String): CronetEngine {
            return CronetEngine.Builder(context)
                // Directory for storing the on-disk cache.
                .setStoragePath(storagePath)
                // Enable HTTP cache (mode 2, with a max size of 100 KiB).
                .enableHttpCache(2, 100 * 1024L)
                .enableHttp2(true)
                .enableQuic(true)
                .enableBrotli(true)
                .build()
        }

        /**
         * Returns null when no provider is enabled; the engine it builds has no storage path or
         * HTTP cache, unlike createCronetEngine.
         */
        fun createCustomCronetEngine(context: Context): CronetEngine? {
            // Request installation of the Cronet provider; failures are reported asynchronously.
            val providerInstaller = CronetProviderInstaller.installProvider(context)

            providerInstaller.addOnCompleteListener(
                        { task ->
                            if (task.isSuccessful) {

                            } else {
                                // A failed task with no exception falls through to the elvis
                                // branch and its generic message.
                                task.exception?.let { exception ->
                                    if (exception is GooglePlayServicesNotAvailableException) {
                                        context?.toast("Google Play services not available.")

                                    } else if (exception is GooglePlayServicesRepairableException) {
                                        context?.toast("Google Play services update is required.")
                                        // For a repairable error, the exception's intent is
                                        // launched so the user can update Play services.
                                        context?.startActivity(exception.intent)

                                    } else {
                                        context?.toast("Unexpected error: " + exception)
                                    }
                                } ?: context?.toast("Unable to load Google Play services.")
                            }
                        }
            );

            // Get all available Cronet providers and pick one randomly.
            val list = CronetProvider.getAllProviders(context)
                .stream()
                .filter(CronetProvider::isEnabled)
                .collect(Collectors.toList());
            if (list.isEmpty()) {
                context?.toast("No enabled Cronet providers!")
                return null;
            }
            // Shuffling in place and then taking index 0 gives each enabled provider an equal
            // chance; with three providers, each wins one time in three.
            Collections.shuffle(list);
            val cronetProvider = list[0];
            context?.toast("And the winning Cronet implementation is "
                            + cronetProvider.name
                            + ", version "
                        + cronetProvider.version)
            val builder = cronetProvider.createBuilder();
            return builder.enableBrotli(true)
                .enableHttp2(true)
                .enableQuic(true)
                .build();
        }

    }

}
