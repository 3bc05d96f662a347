package com.ixrovo.bulldozair.account;

public final class AccountViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps a type reference to AccountViewModel so it survives code shrinking.
  static AccountViewModel keepFieldType;

  /**
   * Must match AccountViewModel's fully qualified name, which keys the lazy map entry.
   */
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.account.AccountViewModel";
}
