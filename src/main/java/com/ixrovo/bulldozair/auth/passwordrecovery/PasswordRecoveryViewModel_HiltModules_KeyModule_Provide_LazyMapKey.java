/*
 * Pairs KeyModule's provide entry with the view model's fully qualified class name in
 * lazyClassKeyName; keepFieldType stays null.
 */
package com.ixrovo.bulldozair.auth.passwordrecovery;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PasswordRecoveryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.auth.passwordrecovery.PasswordRecoveryViewModel";

  static PasswordRecoveryViewModel keepFieldType = null;
}
