/*
 * Holds the SignatureViewModel class name as the string key for BindsModule's lazy map entry.
 */
package com.ixrovo.bulldozair.timeline.fragment.signature;

public final class SignatureViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SignatureViewModel keepFieldType = null;

  public static String lazyClassKeyName = "com.ixrovo.bulldozair.timeline.fragment.signature.SignatureViewModel";
}
