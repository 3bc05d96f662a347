/*
 * Builds an AccountUseCase by pulling a FileRepository from its provider and handing it to
 * ApplicationModule.INSTANCE.provideAccountUseCase, acting as Dagger's Factory for that type.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.db.repository.i.FileRepository;
import com.ixrovo.bulldozair.domain.AccountUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideAccountUseCaseFactory implements Factory<AccountUseCase> {
  private final Provider<FileRepository> fileRepositoryProvider;

  public ApplicationModule_ProvideAccountUseCaseFactory(
      Provider<FileRepository> fileRepositoryProvider) {
    this.fileRepositoryProvider = fileRepositoryProvider;
  }

  @Override
  public AccountUseCase get() {
    // Nothing is cached here: every get() asks the provider for a repository again and calls the
    // module method again.
    return provideAccountUseCase(fileRepositoryProvider.get());
  }

  public static ApplicationModule_ProvideAccountUseCaseFactory create(
      Provider<FileRepository> fileRepositoryProvider) {
    return new ApplicationModule_ProvideAccountUseCaseFactory(fileRepositoryProvider);
  }

  public static AccountUseCase provideAccountUseCase(FileRepository fileRepository) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive null through this path.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideAccountUseCase(fileRepository));
  }
}
