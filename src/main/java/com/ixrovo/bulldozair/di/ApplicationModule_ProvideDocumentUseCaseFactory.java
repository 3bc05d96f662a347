/*
 * Assembles a DocumentUseCase from two inputs, a DocumentRepository and a FileRepository, each
 * resolved from its own provider, and passes both to
 * ApplicationModule.INSTANCE.provideDocumentUseCase.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.db.repository.i.DocumentRepository;
import com.ixrovo.bulldozair.db.repository.i.FileRepository;
import com.ixrovo.bulldozair.domain.DocumentUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideDocumentUseCaseFactory implements Factory<DocumentUseCase> {
  /**
   * Both providers are stored as given and read only inside get().
   */
  private final Provider<DocumentRepository> documentRepositoryProvider;

  private final Provider<FileRepository> fileRepositoryProvider;

  public ApplicationModule_ProvideDocumentUseCaseFactory(
      Provider<DocumentRepository> documentRepositoryProvider,
      Provider<FileRepository> fileRepositoryProvider) {
    this.documentRepositoryProvider = documentRepositoryProvider;
    this.fileRepositoryProvider = fileRepositoryProvider;
  }

  @Override
  public DocumentUseCase get() {
    // The document repository is resolved before the file repository, since Java evaluates
    // arguments left to right; an exception from the first stops the second from being requested.
    return provideDocumentUseCase(documentRepositoryProvider.get(), fileRepositoryProvider.get());
  }

  public static ApplicationModule_ProvideDocumentUseCaseFactory create(
      Provider<DocumentRepository> documentRepositoryProvider,
      Provider<FileRepository> fileRepositoryProvider) {
    return new ApplicationModule_ProvideDocumentUseCaseFactory(documentRepositoryProvider, fileRepositoryProvider);
  }

  public static DocumentUseCase provideDocumentUseCase(DocumentRepository documentRepository,
      FileRepository fileRepository) {
    // The module's result must be non-null, or checkNotNullFromProvides throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideDocumentUseCase(documentRepository, fileRepository));
  }
}
