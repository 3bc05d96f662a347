package com.ixrovo.bulldozair.reports;

/**
 * Holds the class key name used by the lazy map binding of {@link ReportViewModel}.
 */
public final class ReportViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ReportViewModel keepFieldType;

  /**
   * Matches ReportViewModel's fully qualified class name; keep it equal after a rename or move.
   */
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.reports.ReportViewModel";
}
