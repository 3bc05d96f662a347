/*
 * Supplies an AssignmentBlockGroupRepository by resolving a ConnectionSource from its provider and
 * passing it to the matching ApplicationModule.INSTANCE method. create() and the constructor only
 * store the provider, so no connection source is requested until get() runs.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.db.repository.i.AssignmentBlockGroupRepository;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideAssignmentBlockGroupRepositoryFactory implements Factory<AssignmentBlockGroupRepository> {
  private final Provider<ConnectionSource> connectionSourceProvider;

  public ApplicationModule_ProvideAssignmentBlockGroupRepositoryFactory(
      Provider<ConnectionSource> connectionSourceProvider) {
    this.connectionSourceProvider = connectionSourceProvider;
  }

  @Override
  public AssignmentBlockGroupRepository get() {
    // The connection source is fetched at call time, not at construction, so the scope of its
    // binding decides whether repositories share one.
    return provideAssignmentBlockGroupRepository(connectionSourceProvider.get());
  }

  public static ApplicationModule_ProvideAssignmentBlockGroupRepositoryFactory create(
      Provider<ConnectionSource> connectionSourceProvider) {
    return new ApplicationModule_ProvideAssignmentBlockGroupRepositoryFactory(connectionSourceProvider);
  }

  public static AssignmentBlockGroupRepository provideAssignmentBlockGroupRepository(
      ConnectionSource connectionSource) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideAssignmentBlockGroupRepository(connectionSource));
  }
}
