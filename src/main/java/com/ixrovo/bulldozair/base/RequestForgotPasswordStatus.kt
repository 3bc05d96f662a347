/*
 * Hides the re-sign-in dialog first, then passes status and outdated to showVersionOutdatedDialog.
 */
package com.ixrovo.bulldozair.base

internal fun BaseViewModel.requestForgotPasswordStatus(status: Int, outdated: Boolean) {
    hideReSignInDialog()
    showVersionOutdatedDialog(status, outdated)
}
