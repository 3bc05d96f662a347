/*
 * Shows a licence-error message built from a string resource and the user's prettyLicence.
 */
package com.ixrovo.bulldozair.base

import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBUser

internal fun BaseViewModel.isAuthorizedLicenceError(user: BBUser) {
    // Because of the safe call, nothing is shown when showDialog is null.
    showDialog?.invoke(String.format(appContext.resources.getString(R.string.action_licence_error), user.prettyLicence))
}
