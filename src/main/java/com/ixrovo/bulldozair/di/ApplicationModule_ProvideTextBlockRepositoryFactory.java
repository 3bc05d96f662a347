/*
 * Supplies a TextBlockRepository to Dagger's object graph by passing a ConnectionSource to
 * ApplicationModule.INSTANCE.provideTextBlockRepository. get() pulls the connection source from
 * the stored provider on every call and then goes through the static provideTextBlockRepository,
 * so the null check applies on both paths.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.db.repository.i.TextBlockRepository;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideTextBlockRepositoryFactory implements Factory<TextBlockRepository> {
  private final Provider<ConnectionSource> connectionSourceProvider;

  public ApplicationModule_ProvideTextBlockRepositoryFactory(
      Provider<ConnectionSource> connectionSourceProvider) {
    this.connectionSourceProvider = connectionSourceProvider;
  }

  @Override
  public TextBlockRepository get() {
    return provideTextBlockRepository(connectionSourceProvider.get());
  }

  public static ApplicationModule_ProvideTextBlockRepositoryFactory create(
      Provider<ConnectionSource> connectionSourceProvider) {
    return new ApplicationModule_ProvideTextBlockRepositoryFactory(connectionSourceProvider);
  }

  public static TextBlockRepository provideTextBlockRepository(
      ConnectionSource connectionSource) {
    // checkNotNullFromProvides throws if the module method returns null, so callers never receive
    // a null repository from this factory.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideTextBlockRepository(connectionSource));
  }
}
