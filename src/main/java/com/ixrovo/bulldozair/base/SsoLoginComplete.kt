package com.ixrovo.bulldozair.base

import com.google.gson.JsonObject

/**
 * Passes the SSO login result to the optional completion callback.
 */
internal suspend fun ssoLoginComplete(onComplete: ((JsonObject) -> Unit)?, jsonObject: JsonObject) {
    // With a null callback the result is dropped; otherwise it runs synchronously on the caller.
    onComplete?.invoke(jsonObject)
}
