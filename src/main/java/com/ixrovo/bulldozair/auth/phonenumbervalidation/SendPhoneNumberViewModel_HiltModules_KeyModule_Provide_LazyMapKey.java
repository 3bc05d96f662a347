package com.ixrovo.bulldozair.auth.phonenumbervalidation;

/**
 * Holds the class name of {@link SendPhoneNumberViewModel} used as a lazy map key.
 */
public final class SendPhoneNumberViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps a reference to the view model type so it is not stripped.
  static SendPhoneNumberViewModel keepFieldType;

  /**
   * Must equal SendPhoneNumberViewModel's fully qualified name; moving or renaming that class
   * requires updating it.
   */
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.auth.phonenumbervalidation.SendPhoneNumberViewModel";
}
