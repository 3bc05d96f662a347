/*
 * Supplies a GeolocationUseCase from ApplicationModule.INSTANCE with no inputs, so create() can
 * hand out one shared factory instance.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.domain.GeolocationUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideGeolocationUseCaseFactory implements Factory<GeolocationUseCase> {
  @Override
  public GeolocationUseCase get() {
    return provideGeolocationUseCase();
  }

  public static ApplicationModule_ProvideGeolocationUseCaseFactory create() {
    // The JVM initializes InstanceHolder once, on first access, so every create() call returns the
    // same factory.
    return InstanceHolder.INSTANCE;
  }

  public static GeolocationUseCase provideGeolocationUseCase() {
    // Null results throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideGeolocationUseCase());
  }

  private static final class InstanceHolder {
    static final ApplicationModule_ProvideGeolocationUseCaseFactory INSTANCE = new ApplicationModule_ProvideGeolocationUseCaseFactory();
  }
}
