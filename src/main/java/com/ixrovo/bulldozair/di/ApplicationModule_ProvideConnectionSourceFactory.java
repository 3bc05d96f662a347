/*
 * Provides the ORMLite ConnectionSource, the type every repository factory here takes as input,
 * built by ApplicationModule.INSTANCE from the Context that appProvider yields.
 */
package com.ixrovo.bulldozair.di;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideConnectionSourceFactory implements Factory<ConnectionSource> {
  private final Provider<Context> appProvider;

  public ApplicationModule_ProvideConnectionSourceFactory(Provider<Context> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public ConnectionSource get() {
    // The Context is looked up on every call; this factory keeps no ConnectionSource of its own.
    return provideConnectionSource(appProvider.get());
  }

  public static ApplicationModule_ProvideConnectionSourceFactory create(
      Provider<Context> appProvider) {
    return new ApplicationModule_ProvideConnectionSourceFactory(appProvider);
  }

  public static ConnectionSource provideConnectionSource(Context app) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideConnectionSource(app));
  }
}
