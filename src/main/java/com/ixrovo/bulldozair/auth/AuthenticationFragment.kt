/*
 * Base for authentication screens, each exposing its own view model subtype.
 */
package com.ixrovo.bulldozair.auth

import com.ixrovo.bulldozair.base.BaseFragment

abstract class AuthenticationFragment<T : AuthenticationViewModel> : BaseFragment() {

    protected abstract val viewModel: T

}
