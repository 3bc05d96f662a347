package com.ixrovo.bulldozair.timeline.fragment.form;

/**
 * A annotation processor generated class to help Hilt bind multibinding maps whose destinations
 *  may be installed in the component later than the source of the binding.  Do not use this class
 *  directly.
 */
public final class FormViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Holds the same value as the Binds-side key, so that both bindings name the same class.
   */
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.timeline.fragment.form.FormViewModel";

  // Typed reference to the key class.
  static FormViewModel keepFieldType;
}
