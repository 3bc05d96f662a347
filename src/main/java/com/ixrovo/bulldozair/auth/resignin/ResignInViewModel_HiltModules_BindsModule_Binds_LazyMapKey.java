/*
 * Holds the string key under which BindsModule's ResignInViewModel binding is looked up.
 */
package com.ixrovo.bulldozair.auth.resignin;

public final class ResignInViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.auth.resignin.ResignInViewModel";

  static ResignInViewModel keepFieldType;
}
