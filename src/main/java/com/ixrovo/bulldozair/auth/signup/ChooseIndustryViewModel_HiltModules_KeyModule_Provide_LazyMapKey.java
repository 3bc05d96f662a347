package com.ixrovo.bulldozair.auth.signup;

/**
 * Holds the class name of ChooseIndustryViewModel as a lazy map key.
 */
public final class ChooseIndustryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ChooseIndustryViewModel keepFieldType;

  /**
   * Must equal ChooseIndustryViewModel's fully qualified name; renaming the class requires
   * updating it.
   */
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.auth.signup.ChooseIndustryViewModel";
}
