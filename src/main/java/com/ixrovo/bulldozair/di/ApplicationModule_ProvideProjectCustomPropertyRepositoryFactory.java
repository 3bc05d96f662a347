/*
 * Supplies a ProjectCustomPropertyRepository by taking a ConnectionSource from the injected
 * provider and passing it to the shared ApplicationModule instance. The dependency graph builds
 * the factory through create() and calls get() each time it needs a repository. The static provide
 * method builds one straight from a connection source. Both routes throw NullPointerException if
 * the module returns null.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.db.repository.i.ProjectCustomPropertyRepository;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideProjectCustomPropertyRepositoryFactory implements Factory<ProjectCustomPropertyRepository> {
  /**
   * This class caches nothing, so get() asks this provider for a connection source on every call.
   */
  private final Provider<ConnectionSource> connectionSourceProvider;

  public ApplicationModule_ProvideProjectCustomPropertyRepositoryFactory(
      Provider<ConnectionSource> connectionSourceProvider) {
    this.connectionSourceProvider = connectionSourceProvider;
  }

  @Override
  public ProjectCustomPropertyRepository get() {
    return provideProjectCustomPropertyRepository(connectionSourceProvider.get());
  }

  public static ApplicationModule_ProvideProjectCustomPropertyRepositoryFactory create(
      Provider<ConnectionSource> connectionSourceProvider) {
    return new ApplicationModule_ProvideProjectCustomPropertyRepositoryFactory(connectionSourceProvider);
  }

  public static ProjectCustomPropertyRepository provideProjectCustomPropertyRepository(
      ConnectionSource connectionSource) {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideProjectCustomPropertyRepository(connectionSource));
  }
}
