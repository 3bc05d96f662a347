/*
 * Declares a method that injects a CreatePositionActivity's dependencies.
 */
package com.ixrovo.bulldozair.timeline.plan;

public interface CreatePositionActivity_GeneratedInjector {
  void injectCreatePositionActivity(CreatePositionActivity createPositionActivity);
}
