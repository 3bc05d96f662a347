/*
 * Holds the string key naming ResignInViewModel for KeyModule's provide entry in the class-keyed
 * map.
 */
package com.ixrovo.bulldozair.auth.resignin;

public final class ResignInViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.auth.resignin.ResignInViewModel";

  static ResignInViewModel keepFieldType;
}
