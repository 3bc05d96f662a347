/*
 * Dagger factory for SharedPreferences. get() reads a Context from its provider on every call and
 * hands it to ApplicationModule's provideSharedPreferences. The static method can also be called
 * directly with a Context.
 */
package com.ixrovo.bulldozair.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Context> appProvider;

  public ApplicationModule_ProvideSharedPreferencesFactory(Provider<Context> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public SharedPreferences get() {
    // Nothing is cached here, so each get() calls the module method again.
    return provideSharedPreferences(appProvider.get());
  }

  public static ApplicationModule_ProvideSharedPreferencesFactory create(
      Provider<Context> appProvider) {
    return new ApplicationModule_ProvideSharedPreferencesFactory(appProvider);
  }

  public static SharedPreferences provideSharedPreferences(Context app) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideSharedPreferences(app));
  }
}
