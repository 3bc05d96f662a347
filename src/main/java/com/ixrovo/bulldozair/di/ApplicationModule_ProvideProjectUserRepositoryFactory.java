/*
 * Yields a ProjectUserRepository built by the shared ApplicationModule instance from a
 * ConnectionSource. The ConnectionSource is pulled from the stored provider on each get(). Callers
 * outside the graph can use the static provide method with a source they already hold. A null
 * return from the module surfaces as NullPointerException instead of being injected.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.db.repository.i.ProjectUserRepository;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideProjectUserRepositoryFactory implements Factory<ProjectUserRepository> {
  private final Provider<ConnectionSource> connectionSourceProvider;

  public ApplicationModule_ProvideProjectUserRepositoryFactory(
      Provider<ConnectionSource> connectionSourceProvider) {
    this.connectionSourceProvider = connectionSourceProvider;
  }

  @Override
  public ProjectUserRepository get() {
    return provideProjectUserRepository(connectionSourceProvider.get());
  }

  public static ApplicationModule_ProvideProjectUserRepositoryFactory create(
      Provider<ConnectionSource> connectionSourceProvider) {
    return new ApplicationModule_ProvideProjectUserRepositoryFactory(connectionSourceProvider);
  }

  public static ProjectUserRepository provideProjectUserRepository(
      ConnectionSource connectionSource) {
    // checkNotNullFromProvides returns the repository unchanged when it is non-null and throws
    // NullPointerException otherwise.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideProjectUserRepository(connectionSource));
  }
}
