/*
 * Supplies a TagUseCase by getting a TagRepository from its provider and passing it to the shared
 * ApplicationModule instance. The repository is resolved through whatever provider the graph wires
 * in here, for instance one backed by a TagRepository factory. The static provide method rejects a
 * null use case with NullPointerException.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.db.repository.i.TagRepository;
import com.ixrovo.bulldozair.domain.TagUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideTagUseCaseFactory implements Factory<TagUseCase> {
  private final Provider<TagRepository> tagRepositoryProvider;

  public ApplicationModule_ProvideTagUseCaseFactory(Provider<TagRepository> tagRepositoryProvider) {
    this.tagRepositoryProvider = tagRepositoryProvider;
  }

  @Override
  public TagUseCase get() {
    // The repository provider is called each time, and the module builds its result from whatever
    // that provider returns now.
    return provideTagUseCase(tagRepositoryProvider.get());
  }

  public static ApplicationModule_ProvideTagUseCaseFactory create(
      Provider<TagRepository> tagRepositoryProvider) {
    return new ApplicationModule_ProvideTagUseCaseFactory(tagRepositoryProvider);
  }

  public static TagUseCase provideTagUseCase(TagRepository tagRepository) {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideTagUseCase(tagRepository));
  }
}
