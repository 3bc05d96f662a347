/*
 * Declares a single method taking a GeolocationFragment, for an implementing component to supply.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.geolocation;

public interface GeolocationFragment_GeneratedInjector {
  void injectGeolocationFragment(GeolocationFragment geolocationFragment);
}
