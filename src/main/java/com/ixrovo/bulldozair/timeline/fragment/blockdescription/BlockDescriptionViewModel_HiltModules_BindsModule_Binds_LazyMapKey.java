package com.ixrovo.bulldozair.timeline.fragment.blockdescription;

/**
 * Holds the class name used as the lazy class key of the view model binding.
 */
public final class BlockDescriptionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * This field keeps the view model type referenced from this class. It is not assigned here.
   */
  static BlockDescriptionViewModel keepFieldType;

  /**
   * Must equal the view model's fully qualified class name, or the lazy key lookup misses it after
   * a rename or move.
   */
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.timeline.fragment.blockdescription.BlockDescriptionViewModel";
}
