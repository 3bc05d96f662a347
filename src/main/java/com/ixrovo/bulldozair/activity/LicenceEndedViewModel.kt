/*
 * A view model that only passes the injected Application to BaseViewModel and adds no members of
 * its own.
 */
package com.ixrovo.bulldozair.activity

import android.app.Application
import com.ixrovo.bulldozair.base.BaseViewModel
import javax.inject.Inject

class LicenceEndedViewModel @Inject constructor(appContext: Application) :
    BaseViewModel(appContext) {
}
