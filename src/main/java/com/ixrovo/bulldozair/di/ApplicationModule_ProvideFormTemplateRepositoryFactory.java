/*
 * Provides a FormTemplateRepository made by ApplicationModule.INSTANCE from the ConnectionSource
 * that its provider yields, keeping no instance between calls.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.db.repository.i.FormTemplateRepository;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideFormTemplateRepositoryFactory implements Factory<FormTemplateRepository> {
  private final Provider<ConnectionSource> connectionSourceProvider;

  public ApplicationModule_ProvideFormTemplateRepositoryFactory(
      Provider<ConnectionSource> connectionSourceProvider) {
    this.connectionSourceProvider = connectionSourceProvider;
  }

  @Override
  public FormTemplateRepository get() {
    // Provider first, then module: a failure resolving the ConnectionSource propagates before any
    // repository is built.
    return provideFormTemplateRepository(connectionSourceProvider.get());
  }

  /**
   * Static alternative to the constructor that wraps the provider without resolving it.
   */
  public static ApplicationModule_ProvideFormTemplateRepositoryFactory create(
      Provider<ConnectionSource> connectionSourceProvider) {
    return new ApplicationModule_ProvideFormTemplateRepositoryFactory(connectionSourceProvider);
  }

  public static FormTemplateRepository provideFormTemplateRepository(
      ConnectionSource connectionSource) {
    // Null from the module becomes NullPointerException.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideFormTemplateRepository(connectionSource));
  }
}
