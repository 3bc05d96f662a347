/*
 * Declares one method that fills a TaskTitleFragment's injected members.
 */
package com.ixrovo.bulldozair.timeline.fragment.title;

public interface TaskTitleFragment_GeneratedInjector {
  void injectTaskTitleFragment(TaskTitleFragment taskTitleFragment);
}
