package com.ixrovo.bulldozair.picture.editPosition;

/**
 * An accessor for the @LazyClassKey annotation value of binding in {@link
 * com.ixrovo.bulldozair.picture.editPosition.EditPositionViewModel_HiltModules.KeyModule#provide}.
 */
public final class EditPositionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Never assigned or read here. It ties the string key to the EditPositionViewModel type, so
   * renaming or moving the class also requires changing lazyClassKeyName.
   */
  static EditPositionViewModel keepFieldType;

  /**
   * @see com.ixrovo.bulldozair.picture.editPosition.EditPositionViewModel_HiltModules.KeyModule#provide
   */
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.picture.editPosition.EditPositionViewModel";
}
