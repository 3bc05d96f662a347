package com.ixrovo.bulldozair.picture.editPosition;

/**
 * An accessor for the @LazyClassKey annotation value of binding in {@link
 * com.ixrovo.bulldozair.picture.editPosition.EditPositionViewModel_HiltModules.BindsModule#binds}.
 */
public final class EditPositionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Never assigned or read here. Its declared type keeps a reference to EditPositionViewModel
   * alongside the string key below.
   */
  static EditPositionViewModel keepFieldType;

  /**
   * @see com.ixrovo.bulldozair.picture.editPosition.EditPositionViewModel_HiltModules.BindsModule#binds
   */
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.picture.editPosition.EditPositionViewModel";
}
