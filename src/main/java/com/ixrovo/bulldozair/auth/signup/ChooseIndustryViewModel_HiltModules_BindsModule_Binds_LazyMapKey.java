/*
 * Holds the view model's fully qualified name as the string map key, and keeps its type referenced
 * through a static field.
 */
package com.ixrovo.bulldozair.auth.signup;

public final class ChooseIndustryViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @SuppressWarnings("unused")
  static ChooseIndustryViewModel keepFieldType;

  @SuppressWarnings("unused")
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.auth.signup.ChooseIndustryViewModel";
}
