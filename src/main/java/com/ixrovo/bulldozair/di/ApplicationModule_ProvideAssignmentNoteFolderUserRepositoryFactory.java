/*
 * Delivers an AssignmentNoteFolderUserRepository built by ApplicationModule.INSTANCE from the
 * ConnectionSource obtained through the stored provider. Construction only records the provider;
 * the connection source is first requested inside get().
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.db.repository.i.AssignmentNoteFolderUserRepository;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideAssignmentNoteFolderUserRepositoryFactory implements Factory<AssignmentNoteFolderUserRepository> {
  /**
   * Final and set once by the constructor; a null provider would only surface as a
   * NullPointerException when get() dereferences it.
   */
  private final Provider<ConnectionSource> connectionSourceProvider;

  public ApplicationModule_ProvideAssignmentNoteFolderUserRepositoryFactory(
      Provider<ConnectionSource> connectionSourceProvider) {
    this.connectionSourceProvider = connectionSourceProvider;
  }

  @Override
  public AssignmentNoteFolderUserRepository get() {
    return provideAssignmentNoteFolderUserRepository(connectionSourceProvider.get());
  }

  public static ApplicationModule_ProvideAssignmentNoteFolderUserRepositoryFactory create(
      Provider<ConnectionSource> connectionSourceProvider) {
    return new ApplicationModule_ProvideAssignmentNoteFolderUserRepositoryFactory(connectionSourceProvider);
  }

  public static AssignmentNoteFolderUserRepository provideAssignmentNoteFolderUserRepository(
      ConnectionSource connectionSource) {
    // Guards the module's return value: a null result throws rather than being injected.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideAssignmentNoteFolderUserRepository(connectionSource));
  }
}
