/*
 * A sign-up ViewModel that adds nothing to AuthenticationViewModel.
 */
package com.ixrovo.bulldozair.auth.signup

import android.app.Application
import com.ixrovo.bulldozair.auth.AuthenticationViewModel

class SignUpViewModel(appContext: Application) : AuthenticationViewModel(appContext)
