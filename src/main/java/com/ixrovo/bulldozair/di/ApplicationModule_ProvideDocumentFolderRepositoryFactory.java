/*
 * Wraps ApplicationModule.INSTANCE.provideDocumentFolderRepository as a Dagger Factory, supplying
 * it with the ConnectionSource resolved from the stored provider each time get() is called.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.db.repository.i.DocumentFolderRepository;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideDocumentFolderRepositoryFactory implements Factory<DocumentFolderRepository> {
  private final Provider<ConnectionSource> connectionSourceProvider;

  public ApplicationModule_ProvideDocumentFolderRepositoryFactory(
      Provider<ConnectionSource> connectionSourceProvider) {
    this.connectionSourceProvider = connectionSourceProvider;
  }

  @Override
  public DocumentFolderRepository get() {
    // The provider is resolved first; if it throws, the module method is never reached and no
    // repository is built.
    return provideDocumentFolderRepository(connectionSourceProvider.get());
  }

  public static ApplicationModule_ProvideDocumentFolderRepositoryFactory create(
      Provider<ConnectionSource> connectionSourceProvider) {
    return new ApplicationModule_ProvideDocumentFolderRepositoryFactory(connectionSourceProvider);
  }

  public static DocumentFolderRepository provideDocumentFolderRepository(
      ConnectionSource connectionSource) {
    // Usable directly with an existing ConnectionSource; the same non-null check applies as when
    // called through get().
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideDocumentFolderRepository(connectionSource));
  }
}
