/*
 * Acts as the Dagger Factory for FormValueIndexRepository: get() fetches a ConnectionSource from
 * the provider, and the static method obtains the repository from ApplicationModule.INSTANCE,
 * refusing a null result.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.db.repository.i.FormValueIndexRepository;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideFormValueIndexRepositoryFactory implements Factory<FormValueIndexRepository> {
  /**
   * Held unresolved so each get() reads whatever its binding currently supplies.
   */
  private final Provider<ConnectionSource> connectionSourceProvider;

  public ApplicationModule_ProvideFormValueIndexRepositoryFactory(
      Provider<ConnectionSource> connectionSourceProvider) {
    this.connectionSourceProvider = connectionSourceProvider;
  }

  @Override
  public FormValueIndexRepository get() {
    return provideFormValueIndexRepository(connectionSourceProvider.get());
  }

  public static ApplicationModule_ProvideFormValueIndexRepositoryFactory create(
      Provider<ConnectionSource> connectionSourceProvider) {
    return new ApplicationModule_ProvideFormValueIndexRepositoryFactory(connectionSourceProvider);
  }

  public static FormValueIndexRepository provideFormValueIndexRepository(
      ConnectionSource connectionSource) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException, so values
    // of this type obtained through this path are never null.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideFormValueIndexRepository(connectionSource));
  }
}
