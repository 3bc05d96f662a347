/*
 * Holds the fully qualified class-name string that BindsModule uses as this view model's lazy map
 * key.
 */
package com.ixrovo.bulldozair.home.fragment.notes;

public final class NotesListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static NotesListViewModel keepFieldType = null;

  public static String lazyClassKeyName = "com.ixrovo.bulldozair.home.fragment.notes.NotesListViewModel";
}
