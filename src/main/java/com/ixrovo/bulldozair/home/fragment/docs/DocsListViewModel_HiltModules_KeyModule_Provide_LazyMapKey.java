/*
 * Holds DocsListViewModel's fully qualified class name as the string form of the KeyModule map
 * key.
 */
package com.ixrovo.bulldozair.home.fragment.docs;

public final class DocsListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.home.fragment.docs.DocsListViewModel"; 

  static DocsListViewModel keepFieldType;
}
