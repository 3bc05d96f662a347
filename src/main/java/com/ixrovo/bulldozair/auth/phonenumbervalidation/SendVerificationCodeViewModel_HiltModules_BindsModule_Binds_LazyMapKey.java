/*
 * Stores the view model's fully qualified class name, the string under which the lazy class key
 * identifies it.
 */
package com.ixrovo.bulldozair.auth.phonenumbervalidation;

public final class SendVerificationCodeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.auth.phonenumbervalidation.SendVerificationCodeViewModel";

  static SendVerificationCodeViewModel keepFieldType;
}
