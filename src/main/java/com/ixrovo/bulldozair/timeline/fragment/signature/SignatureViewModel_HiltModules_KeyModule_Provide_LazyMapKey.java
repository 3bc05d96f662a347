/*
 * Holds the SignatureViewModel class name as the string key for KeyModule's lazy map entry.
 */
package com.ixrovo.bulldozair.timeline.fragment.signature;

public final class SignatureViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SignatureViewModel keepFieldType = null;

  public static String lazyClassKeyName = "com.ixrovo.bulldozair.timeline.fragment.signature.SignatureViewModel";
}
