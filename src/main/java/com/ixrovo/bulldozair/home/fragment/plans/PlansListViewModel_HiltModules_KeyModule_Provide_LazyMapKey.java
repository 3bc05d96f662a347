/*
 * Holds PlansListViewModel's fully qualified class name as a string map key, plus a field typed
 * with that class.
 */
package com.ixrovo.bulldozair.home.fragment.plans;

public final class PlansListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static String lazyClassKeyName = "com.ixrovo.bulldozair.home.fragment.plans.PlansListViewModel";

    static PlansListViewModel keepFieldType;
}
