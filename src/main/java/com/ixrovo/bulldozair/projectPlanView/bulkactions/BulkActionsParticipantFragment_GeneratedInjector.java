/*
 * Declares the single method a generated component implements to inject dependencies into a given
 * BulkActionsParticipantFragment instance.
 */
package com.ixrovo.bulldozair.projectPlanView.bulkactions;

/**
 * Generated entry point for
 * com.ixrovo.bulldozair.projectPlanView.bulkactions.BulkActionsParticipantFragment.
 */
public interface BulkActionsParticipantFragment_GeneratedInjector {
  void injectBulkActionsParticipantFragment(
      BulkActionsParticipantFragment bulkActionsParticipantFragment);
}
