/*
 * Holds the view model's fully qualified class name as a string key, plus a static field of its
 * type.
 */
package com.ixrovo.bulldozair.auth.forgotpassword;

@SuppressWarnings("unchecked")
public final class SendEmailPasswordRecoveryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.auth.forgotpassword.SendEmailPasswordRecoveryViewModel";

  static SendEmailPasswordRecoveryViewModel keepFieldType;
}
