/*
 * Hands out a TagNoteRepository built by the shared ApplicationModule instance from a
 * ConnectionSource. The source comes from the injected provider at each get(). create() and the
 * constructor only keep that provider. The static method lets callers with a source skip the
 * provider and still get the null check.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.db.repository.i.TagNoteRepository;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideTagNoteRepositoryFactory implements Factory<TagNoteRepository> {
  private final Provider<ConnectionSource> connectionSourceProvider;

  public ApplicationModule_ProvideTagNoteRepositoryFactory(
      Provider<ConnectionSource> connectionSourceProvider) {
    this.connectionSourceProvider = connectionSourceProvider;
  }

  @Override
  public TagNoteRepository get() {
    // No caching: two get() calls mean two provider lookups and two module calls.
    return provideTagNoteRepository(connectionSourceProvider.get());
  }

  public static ApplicationModule_ProvideTagNoteRepositoryFactory create(
      Provider<ConnectionSource> connectionSourceProvider) {
    return new ApplicationModule_ProvideTagNoteRepositoryFactory(connectionSourceProvider);
  }

  public static TagNoteRepository provideTagNoteRepository(ConnectionSource connectionSource) {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideTagNoteRepository(connectionSource));
  }
}
