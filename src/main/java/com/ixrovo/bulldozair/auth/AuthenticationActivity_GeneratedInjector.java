/*
 * Declares one method that takes an AuthenticationActivity for dependency injection.
 */
package com.ixrovo.bulldozair.auth;

public interface AuthenticationActivity_GeneratedInjector {
  void injectAuthenticationActivity(AuthenticationActivity authenticationActivity);
}
