/*
 * Builds a ProjectNoteStatusRepository from a ConnectionSource via the shared ApplicationModule
 * instance. get() fetches the connection source from the stored provider and goes through the
 * static provide method. That method can also be called directly, and it throws
 * NullPointerException when the module hands back null.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.db.repository.i.ProjectNoteStatusRepository;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideProjectNoteStatusRepositoryFactory implements Factory<ProjectNoteStatusRepository> {
  private final Provider<ConnectionSource> connectionSourceProvider;

  public ApplicationModule_ProvideProjectNoteStatusRepositoryFactory(
      Provider<ConnectionSource> connectionSourceProvider) {
    this.connectionSourceProvider = connectionSourceProvider;
  }

  @Override
  public ProjectNoteStatusRepository get() {
    // Each call fetches the source anew and asks the module again, so any reuse of instances
    // depends on the provider and module, not on this factory.
    return provideProjectNoteStatusRepository(connectionSourceProvider.get());
  }

  public static ApplicationModule_ProvideProjectNoteStatusRepositoryFactory create(
      Provider<ConnectionSource> connectionSourceProvider) {
    return new ApplicationModule_ProvideProjectNoteStatusRepositoryFactory(connectionSourceProvider);
  }

  public static ProjectNoteStatusRepository provideProjectNoteStatusRepository(
      ConnectionSource connectionSource) {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideProjectNoteStatusRepository(connectionSource));
  }
}
