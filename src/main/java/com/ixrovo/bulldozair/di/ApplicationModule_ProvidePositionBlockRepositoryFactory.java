/*
 * Supplies a PositionBlockRepository by resolving a ConnectionSource from the held provider and
 * handing it to ApplicationModule.INSTANCE.providePositionBlockRepository. get() and the static
 * provide method share this route, so code holding a ConnectionSource can call the static method
 * directly.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.db.repository.i.PositionBlockRepository;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvidePositionBlockRepositoryFactory implements Factory<PositionBlockRepository> {
  /**
   * Kept as a provider so that the ConnectionSource is requested on each get() call, not when the
   * factory is built.
   */
  private final Provider<ConnectionSource> connectionSourceProvider;

  public ApplicationModule_ProvidePositionBlockRepositoryFactory(
      Provider<ConnectionSource> connectionSourceProvider) {
    this.connectionSourceProvider = connectionSourceProvider;
  }

  @Override
  public PositionBlockRepository get() {
    // Nothing persists between calls; each one repeats the provider lookup and the module call.
    return providePositionBlockRepository(connectionSourceProvider.get());
  }

  public static ApplicationModule_ProvidePositionBlockRepositoryFactory create(
      Provider<ConnectionSource> connectionSourceProvider) {
    return new ApplicationModule_ProvidePositionBlockRepositoryFactory(connectionSourceProvider);
  }

  public static PositionBlockRepository providePositionBlockRepository(
      ConnectionSource connectionSource) {
    // If the module method returns null, this throws a NullPointerException rather than letting
    // null reach callers.
    return Preconditions.checkNotNullFromProvides(
        ApplicationModule.INSTANCE.providePositionBlockRepository(connectionSource));
  }
}
