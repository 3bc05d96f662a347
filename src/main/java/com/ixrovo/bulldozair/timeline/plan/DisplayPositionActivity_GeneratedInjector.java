/*
 * Declares a method that injects dependencies into a given DisplayPositionActivity.
 */
package com.ixrovo.bulldozair.timeline.plan;

public interface DisplayPositionActivity_GeneratedInjector {
  void injectDisplayPositionActivity(DisplayPositionActivity displayPositionActivity);
}
