/*
 * Declares the method through which Dagger fills SignInSSOFragment's injected members.
 */
package com.ixrovo.bulldozair.auth.signinsso;

public interface SignInSSOFragment_GeneratedInjector {
    void injectSignInSSOFragment(SignInSSOFragment signInSSOFragment);
}
