/*
 * Holds the view model's fully qualified class name for the lazy class-key map lookup.
 */
package com.ixrovo.bulldozair.auth.signinsso;

public final class SignInSSOViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SignInSSOViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ixrovo.bulldozair.auth.signinsso.SignInSSOViewModel";
}
