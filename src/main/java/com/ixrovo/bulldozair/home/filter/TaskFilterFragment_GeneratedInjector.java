/*
 * Declares the method through which Hilt injects dependencies into a TaskFilterFragment.
 */
package com.ixrovo.bulldozair.home.filter;

public interface TaskFilterFragment_GeneratedInjector {
  void injectTaskFilterFragment(TaskFilterFragment taskFilterFragment);
}
