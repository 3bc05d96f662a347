/*
 * Wraps the Retrofit response in an HttpException and passes it to the completion callback as the
 * error.
 */
package com.ixrovo.bulldozair.home.activity

import com.google.gson.JsonObject
import retrofit2.HttpException
import retrofit2.Response

fun reportAcknowledgeHttpError(completion: (Exception?) -> Unit, response: Response<JsonObject>) = completion(HttpException(response))
