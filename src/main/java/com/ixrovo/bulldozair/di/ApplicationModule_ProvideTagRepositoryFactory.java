/*
 * Provides a TagRepository from the shared ApplicationModule instance using a ConnectionSource
 * pulled from the stored provider. get() defers to the static provide method. A null from the
 * module triggers NullPointerException. The TagUseCase factory consumes a TagRepository provider
 * as its input.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.db.repository.i.TagRepository;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideTagRepositoryFactory implements Factory<TagRepository> {
  private final Provider<ConnectionSource> connectionSourceProvider;

  public ApplicationModule_ProvideTagRepositoryFactory(
      Provider<ConnectionSource> connectionSourceProvider) {
    this.connectionSourceProvider = connectionSourceProvider;
  }

  @Override
  public TagRepository get() {
    // The connection source is read at call time, so the factory can be built before the source is
    // available.
    return provideTagRepository(connectionSourceProvider.get());
  }

  public static ApplicationModule_ProvideTagRepositoryFactory create(
      Provider<ConnectionSource> connectionSourceProvider) {
    return new ApplicationModule_ProvideTagRepositoryFactory(connectionSourceProvider);
  }

  public static TagRepository provideTagRepository(ConnectionSource connectionSource) {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideTagRepository(connectionSource));
  }
}
