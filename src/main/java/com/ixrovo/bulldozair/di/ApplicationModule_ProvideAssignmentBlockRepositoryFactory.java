/*
 * Turns a ConnectionSource provider into an AssignmentBlockRepository: get() resolves the source,
 * then the static provideAssignmentBlockRepository delegates to ApplicationModule.INSTANCE and
 * rejects a null result.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.db.repository.i.AssignmentBlockRepository;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideAssignmentBlockRepositoryFactory implements Factory<AssignmentBlockRepository> {
  /**
   * Held for the factory's lifetime and read on each get(); being final, it is never replaced
   * after construction.
   */
  private final Provider<ConnectionSource> connectionSourceProvider;

  public ApplicationModule_ProvideAssignmentBlockRepositoryFactory(
      Provider<ConnectionSource> connectionSourceProvider) {
    this.connectionSourceProvider = connectionSourceProvider;
  }

  @Override
  public AssignmentBlockRepository get() {
    return provideAssignmentBlockRepository(connectionSourceProvider.get());
  }

  public static ApplicationModule_ProvideAssignmentBlockRepositoryFactory create(
      Provider<ConnectionSource> connectionSourceProvider) {
    return new ApplicationModule_ProvideAssignmentBlockRepositoryFactory(connectionSourceProvider);
  }

  public static AssignmentBlockRepository provideAssignmentBlockRepository(
      ConnectionSource connectionSource) {
    // Static, so code that already holds a ConnectionSource can build the repository without a
    // factory instance; the null check still applies.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideAssignmentBlockRepository(connectionSource));
  }
}
