/*
 * Declares the member-injection entry point Hilt uses for ProjectFilterFragment.
 */
package com.ixrovo.bulldozair.project.filter;

public interface ProjectFilterFragment_GeneratedInjector {
  void injectProjectFilterFragment(ProjectFilterFragment projectFilterFragment);
}
