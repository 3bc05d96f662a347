/*
 * Creates TagUseCase objects for Dagger, reading a TagRepository from the provider on each get()
 * and constructing a new TagUseCase with it.
 */
package com.ixrovo.bulldozair.domain;

import com.ixrovo.bulldozair.db.repository.i.TagRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TagUseCase_Factory implements Factory<TagUseCase> {
  private final Provider<TagRepository> tagRepositoryProvider;

  public TagUseCase_Factory(Provider<TagRepository> tagRepositoryProvider) {
    this.tagRepositoryProvider = tagRepositoryProvider;
  }

  @Override
  public TagUseCase get() {
    return newInstance(tagRepositoryProvider.get());
  }

  /**
   * Only stores the provider; no repository is resolved until get() is called.
   */
  public static TagUseCase_Factory create(Provider<TagRepository> tagRepositoryProvider) {
    return new TagUseCase_Factory(tagRepositoryProvider);
  }

  public static TagUseCase newInstance(TagRepository tagRepository) {
    return new TagUseCase(tagRepository);
  }
}
