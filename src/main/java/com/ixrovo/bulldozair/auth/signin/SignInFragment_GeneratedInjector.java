/*
 * Lets a Hilt component inject dependencies into a SignInFragment instance.
 */
package com.ixrovo.bulldozair.auth.signin;

public interface SignInFragment_GeneratedInjector {
  void injectSignInFragment(SignInFragment signInFragment);
}
