/*
 * Wraps an unsuccessful post response in an HttpException, reports it through ErrorManager.crash,
 * then hands that same instance to onError.
 */
package com.ixrovo.bulldozair.reports

import com.ixrovo.bulldozair.error.ErrorManager
import com.google.gson.JsonObject

import retrofit2.HttpException
import retrofit2.Response

internal fun postHttpError(
    response: Response<JsonObject>,
    onError: (exception: Exception) -> Unit
) {
    val e = HttpException(response)

    ErrorManager.crash(ReportViewModel.TAG, e)

    onError(e)
}
