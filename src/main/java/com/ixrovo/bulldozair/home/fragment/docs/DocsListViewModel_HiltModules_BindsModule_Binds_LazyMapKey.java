/*
 * Holds DocsListViewModel's fully qualified class name as the string form of the BindsModule map
 * key.
 */
package com.ixrovo.bulldozair.home.fragment.docs;

public final class DocsListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.home.fragment.docs.DocsListViewModel"; 

  static DocsListViewModel keepFieldType;
}
