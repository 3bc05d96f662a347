/*
 * Builds a SignatureBlockRepository by taking a ConnectionSource from its provider and handing it
 * to the shared ApplicationModule instance. The graph obtains the factory from create() and calls
 * get() per request. The static provide method serves callers that already hold a connection
 * source. Both paths throw NullPointerException if the module returns null.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.db.repository.i.SignatureBlockRepository;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideSignatureBlockRepositoryFactory implements Factory<SignatureBlockRepository> {
  private final Provider<ConnectionSource> connectionSourceProvider;

  public ApplicationModule_ProvideSignatureBlockRepositoryFactory(
      Provider<ConnectionSource> connectionSourceProvider) {
    this.connectionSourceProvider = connectionSourceProvider;
  }

  @Override
  public SignatureBlockRepository get() {
    // The provider is consulted here rather than in the constructor, so building the factory does
    // not require a connection source to exist yet.
    return provideSignatureBlockRepository(connectionSourceProvider.get());
  }

  public static ApplicationModule_ProvideSignatureBlockRepositoryFactory create(
      Provider<ConnectionSource> connectionSourceProvider) {
    return new ApplicationModule_ProvideSignatureBlockRepositoryFactory(connectionSourceProvider);
  }

  public static SignatureBlockRepository provideSignatureBlockRepository(
      ConnectionSource connectionSource) {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideSignatureBlockRepository(connectionSource));
  }
}
