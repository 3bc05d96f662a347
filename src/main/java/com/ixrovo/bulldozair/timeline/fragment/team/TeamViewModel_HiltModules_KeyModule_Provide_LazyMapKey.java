/*
 * Stores TeamViewModel's fully qualified class name as a string, and holds a static field of that
 * type.
 */
package com.ixrovo.bulldozair.timeline.fragment.team;

public final class TeamViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static TeamViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ixrovo.bulldozair.timeline.fragment.team.TeamViewModel";

}
