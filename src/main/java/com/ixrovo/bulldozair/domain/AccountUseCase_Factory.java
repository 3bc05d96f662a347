/*
 * Creates AccountUseCase objects for Dagger, fetching a FileRepository from its provider on each
 * get() and passing it to the constructor. Nothing is cached here, so every get() call constructs
 * a new AccountUseCase.
 */
package com.ixrovo.bulldozair.domain;

import com.ixrovo.bulldozair.db.repository.i.FileRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AccountUseCase_Factory implements Factory<AccountUseCase> {
  private final Provider<FileRepository> fileRepositoryProvider;

  public AccountUseCase_Factory(Provider<FileRepository> fileRepositoryProvider) {
    this.fileRepositoryProvider = fileRepositoryProvider;
  }

  @Override
  public AccountUseCase get() {
    return newInstance(fileRepositoryProvider.get());
  }

  public static AccountUseCase_Factory create(
      Provider<FileRepository> fileRepositoryProvider) {
    return new AccountUseCase_Factory(fileRepositoryProvider);
  }

  /**
   * Direct constructor call for callers that already hold a FileRepository.
   */
  public static AccountUseCase newInstance(FileRepository fileRepository) {
    return new AccountUseCase(fileRepository);
  }
}
