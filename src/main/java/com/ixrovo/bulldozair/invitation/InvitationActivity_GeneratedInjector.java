package com.ixrovo.bulldozair.invitation;

/**
 * The Hilt component implements this to set InvitationActivity's injected members.
 */
public interface InvitationActivity_GeneratedInjector {
  /**
   * Injects dependencies into {@link com.ixrovo.bulldozair.invitation.InvitationActivity}.
   * @param injectedActivity An instance of {@link com.ixrovo.bulldozair.invitation.InvitationActivity}.
   */
  void injectInvitationActivity(InvitationActivity injectedActivity);
}
