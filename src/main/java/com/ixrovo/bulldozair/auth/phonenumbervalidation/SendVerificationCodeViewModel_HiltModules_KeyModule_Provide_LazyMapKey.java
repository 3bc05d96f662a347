/*
 * Holds the view model's fully qualified class name as a string key, plus a static field typed to
 * that view model class.
 */
package com.ixrovo.bulldozair.auth.phonenumbervalidation;

public final class SendVerificationCodeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.auth.phonenumbervalidation.SendVerificationCodeViewModel";

  static SendVerificationCodeViewModel keepFieldType;
}
