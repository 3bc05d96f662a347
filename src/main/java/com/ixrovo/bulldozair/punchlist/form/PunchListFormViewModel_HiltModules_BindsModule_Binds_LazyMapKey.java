package com.ixrovo.bulldozair.punchlist.form;

/**
 * Holds the class name used as the lazy class key for {@link PunchListFormViewModel}
 * and keeps a reference to its type.
 */
public final class PunchListFormViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal PunchListFormViewModel's fully qualified name; update it on rename or move.
   */
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.punchlist.form.PunchListFormViewModel";

  static PunchListFormViewModel keepFieldType;
}
