/*
 * Holds the class-name string that keys TextViewModel's ViewModel map entry, plus a field of that
 * type.
 */
package com.ixrovo.bulldozair.timeline.fragment.text;

public final class TextViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.timeline.fragment.text.TextViewModel";

  static TextViewModel keepFieldType;

}
