/*
 * Sets the bulldozairAPI field on a PhoneNumberVerificationUseCase that is already constructed,
 * instead of passing it through a constructor. injectMembers reads the API from the provider on
 * each call and assigns it through the static injectBulldozairAPI.
 */
package com.ixrovo.bulldozair.domain;

import com.ixrovo.bulldozair.network.BulldozairAPI;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PhoneNumberVerificationUseCase_MembersInjector implements MembersInjector<PhoneNumberVerificationUseCase> {
  private final Provider<BulldozairAPI> bulldozairAPIProvider;

  public PhoneNumberVerificationUseCase_MembersInjector(
      Provider<BulldozairAPI> bulldozairAPIProvider) {
    this.bulldozairAPIProvider = bulldozairAPIProvider;
  }

  public static MembersInjector<PhoneNumberVerificationUseCase> create(
      Provider<BulldozairAPI> bulldozairAPIProvider) {
    return new PhoneNumberVerificationUseCase_MembersInjector(bulldozairAPIProvider);
  }

  @Override
  public void injectMembers(PhoneNumberVerificationUseCase instance) {
    injectBulldozairAPI(instance, bulldozairAPIProvider.get());
  }

  public static void injectBulldozairAPI(PhoneNumberVerificationUseCase instance,
      BulldozairAPI bulldozairAPI) {
    // This is a direct field write, so the field must stay accessible from this package for the
    // code to compile.
    instance.bulldozairAPI = bulldozairAPI;
  }
}
