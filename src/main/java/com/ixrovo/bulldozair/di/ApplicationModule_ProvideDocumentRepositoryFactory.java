/*
 * Obtains a DocumentRepository from ApplicationModule.INSTANCE using the ConnectionSource
 * delivered by its provider; the DocumentUseCase factory in this package takes a Provider of this
 * same type.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.db.repository.i.DocumentRepository;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideDocumentRepositoryFactory implements Factory<DocumentRepository> {
  private final Provider<ConnectionSource> connectionSourceProvider;

  public ApplicationModule_ProvideDocumentRepositoryFactory(
      Provider<ConnectionSource> connectionSourceProvider) {
    this.connectionSourceProvider = connectionSourceProvider;
  }

  @Override
  public DocumentRepository get() {
    // No instance is retained, so repeated get() calls run the module method again.
    return provideDocumentRepository(connectionSourceProvider.get());
  }

  /**
   * Equivalent to the constructor; it performs no lookup.
   */
  public static ApplicationModule_ProvideDocumentRepositoryFactory create(
      Provider<ConnectionSource> connectionSourceProvider) {
    return new ApplicationModule_ProvideDocumentRepositoryFactory(connectionSourceProvider);
  }

  public static DocumentRepository provideDocumentRepository(ConnectionSource connectionSource) {
    // Null from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideDocumentRepository(connectionSource));
  }
}
