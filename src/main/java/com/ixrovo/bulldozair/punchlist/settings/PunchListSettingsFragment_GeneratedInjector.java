/*
 * Declares the single method through which PunchListSettingsFragment receives its injected
 * dependencies.
 */
package com.ixrovo.bulldozair.punchlist.settings;

public interface PunchListSettingsFragment_GeneratedInjector {
  void injectPunchListSettingsFragment(PunchListSettingsFragment punchListSettingsFragment);
}
