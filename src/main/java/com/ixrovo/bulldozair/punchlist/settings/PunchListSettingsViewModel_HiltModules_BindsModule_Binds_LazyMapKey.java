package com.ixrovo.bulldozair.punchlist.settings;

public final class PunchListSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Reference to the ViewModel class kept in this file.
   */
  static PunchListSettingsViewModel keepFieldType;

  /**
   * Must equal the view model's fully qualified class name.
   */
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.punchlist.settings.PunchListSettingsViewModel";
}
