/*
 * Wraps an unsuccessful report-types response in an HttpException and passes it to completion.
 */
package com.ixrovo.bulldozair.reports

import com.google.gson.JsonObject

import retrofit2.HttpException
import retrofit2.Response

internal fun reportTypesHttpError(completion: (Exception?) -> Unit, response: Response<JsonObject>) {
    completion(HttpException(response))
}
