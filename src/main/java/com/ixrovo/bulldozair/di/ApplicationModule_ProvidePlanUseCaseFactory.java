/*
 * Builds a PlanUseCase from a ZoneRepository and Android SharedPreferences. On each get() both
 * held providers are resolved, zone repository first, and passed to the static providePlanUseCase,
 * which forwards them in that order to ApplicationModule.INSTANCE and rejects a null result. The
 * constructor and create take the two providers in the same order, so wiring must keep it.
 */
package com.ixrovo.bulldozair.di;

import android.content.SharedPreferences;

import com.ixrovo.bulldozair.db.repository.i.ZoneRepository;
import com.ixrovo.bulldozair.domain.PlanUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvidePlanUseCaseFactory implements Factory<PlanUseCase> {
  /**
   * Resolved lazily in get(), so the zone repository need not exist when this factory is created.
   */
  private final Provider<ZoneRepository> zoneRepositoryProvider;

  /**
   * Also resolved only in get(), once per call, after the zone repository.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ApplicationModule_ProvidePlanUseCaseFactory(
      Provider<ZoneRepository> zoneRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.zoneRepositoryProvider = zoneRepositoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public PlanUseCase get() {
    // Argument evaluation is left to right, so if the zone repository provider throws,
    // SharedPreferences is never requested.
    return providePlanUseCase(zoneRepositoryProvider.get(), sharedPreferencesProvider.get());
  }

  public static ApplicationModule_ProvidePlanUseCaseFactory create(
      Provider<ZoneRepository> zoneRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ApplicationModule_ProvidePlanUseCaseFactory(zoneRepositoryProvider, sharedPreferencesProvider);
  }

  public static PlanUseCase providePlanUseCase(ZoneRepository zoneRepository,
      SharedPreferences sharedPreferences) {
    // A null PlanUseCase from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(
        ApplicationModule.INSTANCE.providePlanUseCase(zoneRepository, sharedPreferences));
  }
}
