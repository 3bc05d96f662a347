/*
 * Shows the localized user-not-found message as a toast through the shared toast helper.
 */
package com.ixrovo.bulldozair.sync.task

import android.content.Context
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.toast

suspend fun syncTaskStart9ShowError(context: Context) {
    toast(context, context.getString(R.string.error_user_not_found), true)
}
