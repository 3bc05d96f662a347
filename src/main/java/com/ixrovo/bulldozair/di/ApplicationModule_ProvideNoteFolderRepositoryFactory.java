/*
 * Supplies a NoteFolderRepository by resolving a ConnectionSource from the held provider on each
 * get() and passing it to ApplicationModule.INSTANCE.provideNoteFolderRepository. The public
 * constructor and create build the same factory, and the static provide method carries the single
 * module call and its null check.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.db.repository.i.NoteFolderRepository;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideNoteFolderRepositoryFactory implements Factory<NoteFolderRepository> {
  /**
   * Not resolved in the constructor; each get() makes a fresh request to it.
   */
  private final Provider<ConnectionSource> connectionSourceProvider;

  public ApplicationModule_ProvideNoteFolderRepositoryFactory(
      Provider<ConnectionSource> connectionSourceProvider) {
    this.connectionSourceProvider = connectionSourceProvider;
  }

  @Override
  public NoteFolderRepository get() {
    // Whether callers end up sharing one repository is decided by the module method and by the
    // provider, not by this factory, which caches nothing.
    return provideNoteFolderRepository(connectionSourceProvider.get());
  }

  public static ApplicationModule_ProvideNoteFolderRepositoryFactory create(
      Provider<ConnectionSource> connectionSourceProvider) {
    return new ApplicationModule_ProvideNoteFolderRepositoryFactory(connectionSourceProvider);
  }

  public static NoteFolderRepository provideNoteFolderRepository(
      ConnectionSource connectionSource) {
    // Throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(
        ApplicationModule.INSTANCE.provideNoteFolderRepository(connectionSource));
  }
}
