/*
 * Holds the fully qualified class name used as the lazy map key, plus a typed field that keeps
 * TaskFilterViewModel referenced.
 */
package com.ixrovo.bulldozair.home.fragment.filter;

public final class TaskFilterViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.home.fragment.filter.TaskFilterViewModel";

  @SuppressWarnings({
      "unused",
      "cast"
  })
  static TaskFilterViewModel keepFieldType;
}
