/*
 * Declares one method that injects dependencies into a given ProjectMarkerDetailsDialogFragment
 * instance.
 */
package com.ixrovo.bulldozair.project.markerDetails;

public interface ProjectMarkerDetailsDialogFragment_GeneratedInjector {
  void injectProjectMarkerDetailsDialogFragment(
      ProjectMarkerDetailsDialogFragment projectMarkerDetailsDialogFragment);
}
