package com.ixrovo.bulldozair.timeline.fragment.recipients;

/**
 * Injection entry point for {@link RecipientsFragment}.
 */
public interface RecipientsFragment_GeneratedInjector {
  /**
   * Called with the fragment whose injected members are to be filled in.
   */
  void injectRecipientsFragment(RecipientsFragment recipientsFragment);
}
