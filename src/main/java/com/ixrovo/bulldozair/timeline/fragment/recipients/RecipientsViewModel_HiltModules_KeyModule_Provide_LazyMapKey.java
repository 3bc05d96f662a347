package com.ixrovo.bulldozair.timeline.fragment.recipients;

/**
 * Holds the class name of {@link RecipientsViewModel} used as a lazy map key.
 */
public final class RecipientsViewModel_HiltModules_KeyModule_Provide_LazyMapKey  {
  /**
   * This must equal RecipientsViewModel's fully qualified name exactly, because the key is looked
   * up by this string.
   */
  public static String lazyClassKeyName = "com.ixrovo.bulldozair.timeline.fragment.recipients.RecipientsViewModel";

  /**
   * This is never assigned. It only ties this key holder to the RecipientsViewModel type.
   */
  static RecipientsViewModel keepFieldType;
}
