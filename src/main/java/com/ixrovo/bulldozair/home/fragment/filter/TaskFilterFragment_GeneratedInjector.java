/*
 * Declares the hook that injects dependencies into a TaskFilterFragment.
 */
package com.ixrovo.bulldozair.home.fragment.filter;

public interface TaskFilterFragment_GeneratedInjector {
  void injectTaskFilterFragment(TaskFilterFragment taskFilterFragment);
}
