package com.ixrovo.bulldozair.timeline.fragment.tag;

/**
 * Holds the @LazyClassKey name of {@link TagViewModel} as a string constant.
 */
public final class TagViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must hold the same fully qualified name as the binds-module key. Both map entries for
   * TagViewModel must resolve to one key.
   */
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.timeline.fragment.tag.TagViewModel";

  /**
   * Only the declared type matters. It keeps a typed reference to TagViewModel alongside the
   * string key above.
   */
  static TagViewModel keepFieldType;
}
