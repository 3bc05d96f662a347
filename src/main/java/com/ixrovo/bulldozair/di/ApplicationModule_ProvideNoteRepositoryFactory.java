/*
 * Supplies a NoteRepository. get() asks the held provider for a ConnectionSource and passes it to
 * the static provideNoteRepository, which is the one place that calls ApplicationModule.INSTANCE.
 * The static method also serves callers that already hold a ConnectionSource.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.db.repository.i.NoteRepository;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideNoteRepositoryFactory implements Factory<NoteRepository> {
  /**
   * Resolved lazily, once per get() call, so the factory can be wired before the connection source
   * is available.
   */
  private final Provider<ConnectionSource> connectionSourceProvider;

  public ApplicationModule_ProvideNoteRepositoryFactory(
      Provider<ConnectionSource> connectionSourceProvider) {
    this.connectionSourceProvider = connectionSourceProvider;
  }

  @Override
  public NoteRepository get() {
    // Each call repeats the lookup and the module call; no result is kept.
    return provideNoteRepository(connectionSourceProvider.get());
  }

  public static ApplicationModule_ProvideNoteRepositoryFactory create(
      Provider<ConnectionSource> connectionSourceProvider) {
    return new ApplicationModule_ProvideNoteRepositoryFactory(connectionSourceProvider);
  }

  public static NoteRepository provideNoteRepository(ConnectionSource connectionSource) {
    // Rejects a null module result with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        ApplicationModule.INSTANCE.provideNoteRepository(connectionSource));
  }
}
