/*
 * Fetches config/config.json from the base URL and parses it into ConfigFile.
 */
package com.ixrovo.bulldozair.network

import com.ixrovo.bulldozair.data.ConfigFile
import retrofit2.Response
import retrofit2.http.GET

interface ConfigAPI {

    @GET("config/config.json")
    suspend fun getConfigFile(): Response<ConfigFile>

}
