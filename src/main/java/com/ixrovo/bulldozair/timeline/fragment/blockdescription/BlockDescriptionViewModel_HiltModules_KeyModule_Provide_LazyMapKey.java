/*
 * Pairs a string holding the view model's fully qualified class name with an unassigned static
 * field of that type.
 */
package com.ixrovo.bulldozair.timeline.fragment.blockdescription;

public final class BlockDescriptionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static BlockDescriptionViewModel keepFieldType;

  public static String lazyClassKeyName = "com.ixrovo.bulldozair.timeline.fragment.blockdescription.BlockDescriptionViewModel";
}
