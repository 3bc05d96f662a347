/*
 * Holds the fully qualified ViewModel class name used as the lazy map key, plus a field of the
 * ViewModel type.
 */
package com.ixrovo.bulldozair.punchlist.tags;

public final class PunchListTagViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PunchListTagViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ixrovo.bulldozair.punchlist.tags.PunchListTagViewModel";
}
