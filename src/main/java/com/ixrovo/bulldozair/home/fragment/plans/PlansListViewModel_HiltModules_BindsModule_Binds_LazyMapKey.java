package com.ixrovo.bulldozair.home.fragment.plans;

public final class PlansListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Typed reference to PlansListViewModel, because lazyClassKeyName is only a string and must keep
   * matching the class's fully qualified name.
   */
  static PlansListViewModel keepFieldType;

  /**
   * A fully-qualified class name key for binding
   * com.ixrovo.bulldozair.home.fragment.plans.PlansListViewModel to
   * androidx.lifecycle.ViewModel.
   */
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.home.fragment.plans.PlansListViewModel";
}
