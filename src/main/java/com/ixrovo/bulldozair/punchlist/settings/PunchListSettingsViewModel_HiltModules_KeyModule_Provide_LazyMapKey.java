package com.ixrovo.bulldozair.punchlist.settings;

public final class PunchListSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps a reference to the view model type so it survives shrinking.
  static PunchListSettingsViewModel keepFieldType;

  /**
   * Must stay equal to the view model's fully qualified class name.
   */
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.punchlist.settings.PunchListSettingsViewModel";
}
