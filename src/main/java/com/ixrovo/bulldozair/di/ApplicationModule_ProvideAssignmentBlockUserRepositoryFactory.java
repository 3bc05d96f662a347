/*
 * Produces AssignmentBlockUserRepository instances from ApplicationModule.INSTANCE, feeding it the
 * ConnectionSource that the stored provider yields at the moment get() is called.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.db.repository.i.AssignmentBlockUserRepository;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideAssignmentBlockUserRepositoryFactory implements Factory<AssignmentBlockUserRepository> {
  private final Provider<ConnectionSource> connectionSourceProvider;

  public ApplicationModule_ProvideAssignmentBlockUserRepositoryFactory(
      Provider<ConnectionSource> connectionSourceProvider) {
    this.connectionSourceProvider = connectionSourceProvider;
  }

  @Override
  public AssignmentBlockUserRepository get() {
    return provideAssignmentBlockUserRepository(connectionSourceProvider.get());
  }

  /**
   * create() and the public constructor are equivalent; both just wrap the given provider and
   * perform no lookup.
   */
  public static ApplicationModule_ProvideAssignmentBlockUserRepositoryFactory create(
      Provider<ConnectionSource> connectionSourceProvider) {
    return new ApplicationModule_ProvideAssignmentBlockUserRepositoryFactory(connectionSourceProvider);
  }

  public static AssignmentBlockUserRepository provideAssignmentBlockUserRepository(
      ConnectionSource connectionSource) {
    // If the module method returns null, checkNotNullFromProvides throws NullPointerException
    // instead of letting null reach the injection site.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideAssignmentBlockUserRepository(connectionSource));
  }
}
