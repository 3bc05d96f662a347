/*
 * Signals a completed post by invoking onSuccess with no arguments.
 */
package com.ixrovo.bulldozair.reports

internal fun postSuccess(onSuccess: () -> Unit) {
    onSuccess()
}
