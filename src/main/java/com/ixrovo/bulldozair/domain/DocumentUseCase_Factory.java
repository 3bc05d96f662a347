/*
 * Creates DocumentUseCase objects for Dagger from a DocumentRepository and a FileRepository. get()
 * resolves both providers in argument order, document repository first, then calls newInstance,
 * which invokes the constructor. Each get() therefore yields a new DocumentUseCase.
 */
package com.ixrovo.bulldozair.domain;

import com.ixrovo.bulldozair.db.repository.i.DocumentRepository;
import com.ixrovo.bulldozair.db.repository.i.FileRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DocumentUseCase_Factory implements Factory<DocumentUseCase> {
  private final Provider<DocumentRepository> documentRepositoryProvider;

  private final Provider<FileRepository> fileRepositoryProvider;

  public DocumentUseCase_Factory(Provider<DocumentRepository> documentRepositoryProvider,
      Provider<FileRepository> fileRepositoryProvider) {
    this.documentRepositoryProvider = documentRepositoryProvider;
    this.fileRepositoryProvider = fileRepositoryProvider;
  }

  @Override
  public DocumentUseCase get() {
    // Java evaluates arguments left to right, so if the document repository provider throws, the
    // file repository provider is never called.
    return newInstance(documentRepositoryProvider.get(), fileRepositoryProvider.get());
  }

  public static DocumentUseCase_Factory create(
      Provider<DocumentRepository> documentRepositoryProvider,
      Provider<FileRepository> fileRepositoryProvider) {
    return new DocumentUseCase_Factory(documentRepositoryProvider, fileRepositoryProvider);
  }

  public static DocumentUseCase newInstance(DocumentRepository documentRepository,
      FileRepository fileRepository) {
    return new DocumentUseCase(documentRepository, fileRepository);
  }
}
