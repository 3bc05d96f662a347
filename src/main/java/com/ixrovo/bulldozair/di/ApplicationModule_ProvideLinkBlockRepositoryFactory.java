/*
 * Supplies a LinkBlockRepository. get() takes a ConnectionSource from the held provider and passes
 * it to the static provideLinkBlockRepository, which calls ApplicationModule.INSTANCE and rejects
 * a null result. Because of that split, the static method also works for callers that hold a
 * ConnectionSource themselves.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.db.repository.i.LinkBlockRepository;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideLinkBlockRepositoryFactory implements Factory<LinkBlockRepository> {
  /**
   * Kept as a provider so that the ConnectionSource is fetched at get() time rather than when the
   * factory is built.
   */
  private final Provider<ConnectionSource> connectionSourceProvider;

  public ApplicationModule_ProvideLinkBlockRepositoryFactory(
      Provider<ConnectionSource> connectionSourceProvider) {
    this.connectionSourceProvider = connectionSourceProvider;
  }

  @Override
  public LinkBlockRepository get() {
    // Runs the full lookup and module call on each invocation; nothing from an earlier call is
    // reused.
    return provideLinkBlockRepository(connectionSourceProvider.get());
  }

  public static ApplicationModule_ProvideLinkBlockRepositoryFactory create(
      Provider<ConnectionSource> connectionSourceProvider) {
    return new ApplicationModule_ProvideLinkBlockRepositoryFactory(connectionSourceProvider);
  }

  public static LinkBlockRepository provideLinkBlockRepository(ConnectionSource connectionSource) {
    // A null from the module method becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(
        ApplicationModule.INSTANCE.provideLinkBlockRepository(connectionSource));
  }
}
