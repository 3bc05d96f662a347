/*
 * Declares one method that receives a ProjectListFragment to inject.
 */
package com.ixrovo.bulldozair.project;

public interface ProjectListFragment_GeneratedInjector {
  void injectProjectListFragment(ProjectListFragment projectListFragment);
}
