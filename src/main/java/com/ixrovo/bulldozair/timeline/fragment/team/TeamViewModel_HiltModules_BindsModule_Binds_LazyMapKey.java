package com.ixrovo.bulldozair.timeline.fragment.team;

public final class TeamViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Holds the class key as a name so the class itself need not be loaded until it is looked up. It
   * must equal TeamViewModel's fully qualified name. Renaming or moving that class requires
   * updating this string.
   */
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.timeline.fragment.team.TeamViewModel";

  // Keeps a reference to the view model type for the lazy class key.
  static TeamViewModel keepFieldType;
}
