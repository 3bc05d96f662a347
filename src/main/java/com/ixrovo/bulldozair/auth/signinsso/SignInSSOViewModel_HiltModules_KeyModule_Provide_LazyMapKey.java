/*
 * Records the same class-name key for KeyModule's map entry, matching the binds-side key.
 */
package com.ixrovo.bulldozair.auth.signinsso;

public final class SignInSSOViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SignInSSOViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ixrovo.bulldozair.auth.signinsso.SignInSSOViewModel";
}
