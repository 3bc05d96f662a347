package com.ixrovo.bulldozair.timeline.fragment.form;

/**
 * A annotation processor generated class to help Hilt bind multibinding maps whose destinations
 *  may be installed in the component later than the source of the binding.  Do not use this class
 *  directly.
 */
public final class FormViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal FormViewModel's fully qualified name, because the lazy map is keyed by this string
   * rather than by the Class.
   */
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.timeline.fragment.form.FormViewModel";

  // Typed reference to the key class.
  static FormViewModel keepFieldType;
}
