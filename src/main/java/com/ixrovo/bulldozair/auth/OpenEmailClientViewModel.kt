/*
 * Holds the address that the fragment reads from its arguments.
 */
package com.ixrovo.bulldozair.auth

import android.app.Application
import com.ixrovo.bulldozair.base.BaseViewModel

class OpenEmailClientViewModel(appContext: Application): BaseViewModel(appContext) {

    var email = ""

}
