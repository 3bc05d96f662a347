package com.ixrovo.bulldozair.timeline.fragment.blockdescription;

/**
 * <p>Code generated fragment injector for Hilt</p>
 */
public interface BlockDescriptionFragment_GeneratedInjector {
  /**
   * Hilt calls this with an existing fragment to fill its injected members. It does not create the
   * fragment.
   */
  void injectBlockDescriptionFragment(BlockDescriptionFragment blockDescriptionFragment);
}
