/*
 * Holds the class-name string used as the lazy map key for the Binds entry.
 */
package com.ixrovo.bulldozair.punchlist.title;

public final class PunchListTitleViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PunchListTitleViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ixrovo.bulldozair.punchlist.title.PunchListTitleViewModel";
}
