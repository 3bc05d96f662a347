/*
 * Yields a DynamicListRepository by letting ApplicationModule.INSTANCE build one from the
 * ConnectionSource its provider supplies at get() time.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.db.repository.i.DynamicListRepository;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideDynamicListRepositoryFactory implements Factory<DynamicListRepository> {
  /**
   * Kept as a provider rather than a resolved ConnectionSource, so obtaining the source is
   * deferred until a repository is requested.
   */
  private final Provider<ConnectionSource> connectionSourceProvider;

  public ApplicationModule_ProvideDynamicListRepositoryFactory(
      Provider<ConnectionSource> connectionSourceProvider) {
    this.connectionSourceProvider = connectionSourceProvider;
  }

  @Override
  public DynamicListRepository get() {
    return provideDynamicListRepository(connectionSourceProvider.get());
  }

  /**
   * Static entry point, equivalent to calling the constructor.
   */
  public static ApplicationModule_ProvideDynamicListRepositoryFactory create(
      Provider<ConnectionSource> connectionSourceProvider) {
    return new ApplicationModule_ProvideDynamicListRepositoryFactory(connectionSourceProvider);
  }

  public static DynamicListRepository provideDynamicListRepository(
      ConnectionSource connectionSource) {
    // A null from the module method throws NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideDynamicListRepository(connectionSource));
  }
}
