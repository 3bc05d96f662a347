/*
 * Declares the single hook through which a component injects a LicenceEndedActivity.
 */
package com.ixrovo.bulldozair.activity;

public interface LicenceEndedActivity_GeneratedInjector {
  void injectLicenceEndedActivity(LicenceEndedActivity licenceEndedActivity);
}
