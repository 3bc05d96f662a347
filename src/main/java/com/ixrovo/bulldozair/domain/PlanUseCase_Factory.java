/*
 * Produces PlanUseCase objects for Dagger from a ZoneRepository and SharedPreferences. get()
 * resolves the zone repository provider first and the preferences provider second, then
 * newInstance calls the PlanUseCase constructor. Every get() therefore returns a new instance.
 */
package com.ixrovo.bulldozair.domain;

import android.content.SharedPreferences;

import com.ixrovo.bulldozair.db.repository.i.ZoneRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PlanUseCase_Factory implements Factory<PlanUseCase> {
  private final Provider<ZoneRepository> zoneRepositoryProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public PlanUseCase_Factory(Provider<ZoneRepository> zoneRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.zoneRepositoryProvider = zoneRepositoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public PlanUseCase get() {
    return newInstance(zoneRepositoryProvider.get(), sharedPreferencesProvider.get());
  }

  public static PlanUseCase_Factory create(Provider<ZoneRepository> zoneRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new PlanUseCase_Factory(zoneRepositoryProvider, sharedPreferencesProvider);
  }

  /**
   * Static path for callers that hold both dependencies. The parameter order mirrors the
   * PlanUseCase constructor, and because the two types differ, a swapped call does not compile.
   */
  public static PlanUseCase newInstance(ZoneRepository zoneRepository,
      SharedPreferences sharedPreferences) {
    return new PlanUseCase(zoneRepository, sharedPreferences);
  }
}
