/*
 * Builds a FormBlockRepository on request by resolving a ConnectionSource from the stored provider
 * and delegating to ApplicationModule.INSTANCE.provideFormBlockRepository.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.db.repository.i.FormBlockRepository;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideFormBlockRepositoryFactory implements Factory<FormBlockRepository> {
  private final Provider<ConnectionSource> connectionSourceProvider;

  public ApplicationModule_ProvideFormBlockRepositoryFactory(
      Provider<ConnectionSource> connectionSourceProvider) {
    this.connectionSourceProvider = connectionSourceProvider;
  }

  @Override
  public FormBlockRepository get() {
    // The lookup happens here rather than in the constructor, so creating the factory never
    // requests a ConnectionSource.
    return provideFormBlockRepository(connectionSourceProvider.get());
  }

  public static ApplicationModule_ProvideFormBlockRepositoryFactory create(
      Provider<ConnectionSource> connectionSourceProvider) {
    return new ApplicationModule_ProvideFormBlockRepositoryFactory(connectionSourceProvider);
  }

  public static FormBlockRepository provideFormBlockRepository(ConnectionSource connectionSource) {
    // Returns the module's result only if it is non-null; otherwise throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideFormBlockRepository(connectionSource));
  }
}
