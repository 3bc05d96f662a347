/*
 * Passes completion an HttpException built from the Retrofit response, which keeps its status
 * code.
 */
package com.ixrovo.bulldozair.home.activity

import com.google.gson.JsonObject
import retrofit2.HttpException
import retrofit2.Response

fun reportHttpError(
    completion: (Exception) -> Unit,
    response: Response<JsonObject>,
) {
    completion(HttpException(response))
}
