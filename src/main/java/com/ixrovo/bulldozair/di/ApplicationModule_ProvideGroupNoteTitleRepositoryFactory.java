/*
 * Supplies a GroupNoteTitleRepository by taking a ConnectionSource from the held provider and
 * passing it to ApplicationModule.INSTANCE.provideGroupNoteTitleRepository. Both get() and the
 * static provide method end in the same module call, so a caller that already has a
 * ConnectionSource can use the static method and skip the provider.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.db.repository.i.GroupNoteTitleRepository;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideGroupNoteTitleRepositoryFactory implements Factory<GroupNoteTitleRepository> {
  /**
   * Kept as a provider, not as a resolved value, so the ConnectionSource is requested on every
   * get() call rather than once at construction.
   */
  private final Provider<ConnectionSource> connectionSourceProvider;

  public ApplicationModule_ProvideGroupNoteTitleRepositoryFactory(
      Provider<ConnectionSource> connectionSourceProvider) {
    this.connectionSourceProvider = connectionSourceProvider;
  }

  @Override
  public GroupNoteTitleRepository get() {
    // No caching here: each call repeats both the provider lookup and the module call.
    return provideGroupNoteTitleRepository(connectionSourceProvider.get());
  }

  public static ApplicationModule_ProvideGroupNoteTitleRepositoryFactory create(
      Provider<ConnectionSource> connectionSourceProvider) {
    return new ApplicationModule_ProvideGroupNoteTitleRepositoryFactory(connectionSourceProvider);
  }

  public static GroupNoteTitleRepository provideGroupNoteTitleRepository(
      ConnectionSource connectionSource) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null repository never leaves this factory.
    return Preconditions.checkNotNullFromProvides(
        ApplicationModule.INSTANCE.provideGroupNoteTitleRepository(connectionSource));
  }
}
