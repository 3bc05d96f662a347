/*
 * Hands the dependency graph a ProjectRepository by feeding a ConnectionSource from its provider
 * into the shared ApplicationModule instance. create() and the constructor only store the
 * provider. Work happens in get(), which delegates to the static provide method; that method fails
 * with NullPointerException on a null module result.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.db.repository.i.ProjectRepository;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideProjectRepositoryFactory implements Factory<ProjectRepository> {
  private final Provider<ConnectionSource> connectionSourceProvider;

  public ApplicationModule_ProvideProjectRepositoryFactory(
      Provider<ConnectionSource> connectionSourceProvider) {
    this.connectionSourceProvider = connectionSourceProvider;
  }

  @Override
  public ProjectRepository get() {
    // No result is kept between calls, so each get() asks the module for a repository.
    return provideProjectRepository(connectionSourceProvider.get());
  }

  public static ApplicationModule_ProvideProjectRepositoryFactory create(
      Provider<ConnectionSource> connectionSourceProvider) {
    return new ApplicationModule_ProvideProjectRepositoryFactory(connectionSourceProvider);
  }

  public static ProjectRepository provideProjectRepository(ConnectionSource connectionSource) {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideProjectRepository(connectionSource));
  }
}
