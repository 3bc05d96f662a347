/*
 * Holds the view-model class name as the string key used for the lazy class key, alongside a typed
 * static field that references the class.
 */
package com.ixrovo.bulldozair.auth.phonenumbervalidation;

public final class SendPhoneNumberViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @SuppressWarnings("unused")
  static SendPhoneNumberViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ixrovo.bulldozair.auth.phonenumbervalidation.SendPhoneNumberViewModel";
}
