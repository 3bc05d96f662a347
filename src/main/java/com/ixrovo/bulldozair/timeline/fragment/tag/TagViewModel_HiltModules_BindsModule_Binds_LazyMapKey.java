package com.ixrovo.bulldozair.timeline.fragment.tag;

/**
 * Holds the @LazyClassKey name of {@link TagViewModel} as a string constant.
 */
public final class TagViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal TagViewModel's fully qualified class name. The lazy key is looked up by this
   * string, so any mismatch leaves the binding unmatched.
   */
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.timeline.fragment.tag.TagViewModel";

  /**
   * Only the declared type matters. It ties this holder to TagViewModel by reference as well as by
   * the string above.
   */
  static TagViewModel keepFieldType;
}
