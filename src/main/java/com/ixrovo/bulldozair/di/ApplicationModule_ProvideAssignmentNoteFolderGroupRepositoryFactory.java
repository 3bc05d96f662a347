/*
 * Resolves a ConnectionSource and hands it to ApplicationModule.INSTANCE to obtain an
 * AssignmentNoteFolderGroupRepository, serving as the Dagger Factory for that type. The class
 * keeps only the provider, never a built repository.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.db.repository.i.AssignmentNoteFolderGroupRepository;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideAssignmentNoteFolderGroupRepositoryFactory implements Factory<AssignmentNoteFolderGroupRepository> {
  private final Provider<ConnectionSource> connectionSourceProvider;

  public ApplicationModule_ProvideAssignmentNoteFolderGroupRepositoryFactory(
      Provider<ConnectionSource> connectionSourceProvider) {
    this.connectionSourceProvider = connectionSourceProvider;
  }

  @Override
  public AssignmentNoteFolderGroupRepository get() {
    // Each call goes through the provider and the module again, so two get() calls may yield
    // different repository objects unless the module or an outer scope reuses one.
    return provideAssignmentNoteFolderGroupRepository(connectionSourceProvider.get());
  }

  public static ApplicationModule_ProvideAssignmentNoteFolderGroupRepositoryFactory create(
      Provider<ConnectionSource> connectionSourceProvider) {
    return new ApplicationModule_ProvideAssignmentNoteFolderGroupRepositoryFactory(connectionSourceProvider);
  }

  public static AssignmentNoteFolderGroupRepository provideAssignmentNoteFolderGroupRepository(
      ConnectionSource connectionSource) {
    // Null results are turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideAssignmentNoteFolderGroupRepository(connectionSource));
  }
}
