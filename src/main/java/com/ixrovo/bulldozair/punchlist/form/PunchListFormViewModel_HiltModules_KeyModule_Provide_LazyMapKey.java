/*
 * Exposes the view model's fully qualified class name as a string, next to a static field declared
 * with that class's type.
 */
package com.ixrovo.bulldozair.punchlist.form;

public final class PunchListFormViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.punchlist.form.PunchListFormViewModel";

  @SuppressWarnings("unused")
  static PunchListFormViewModel keepFieldType;
}
