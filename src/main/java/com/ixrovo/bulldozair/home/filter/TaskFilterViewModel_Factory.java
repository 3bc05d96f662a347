/*
 * Builds TaskFilterViewModel instances for Dagger from a Provider of the Application and a
 * Provider of ProjectNoteStatusRepository. get resolves both Providers on each call and hands the
 * values to newInstance, which calls the constructor. create builds the factory from the two
 * Providers.
 */
package com.ixrovo.bulldozair.home.filter;

import android.app.Application;

import com.ixrovo.bulldozair.db.repository.i.ProjectNoteStatusRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskFilterViewModel_Factory implements Factory<TaskFilterViewModel> {
  private final Provider<Application> appContextProvider;

  private final Provider<ProjectNoteStatusRepository> projectNoteStatusRepositoryProvider;

  public TaskFilterViewModel_Factory(Provider<Application> appContextProvider,
      Provider<ProjectNoteStatusRepository> projectNoteStatusRepositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.projectNoteStatusRepositoryProvider = projectNoteStatusRepositoryProvider;
  }

  @Override
  public TaskFilterViewModel get() {
    // The Application is resolved before the repository, matching the constructor's parameter
    // order, and a fresh view model is returned each time.
    return newInstance(appContextProvider.get(), projectNoteStatusRepositoryProvider.get());
  }

  public static TaskFilterViewModel_Factory create(Provider<Application> appContextProvider,
      Provider<ProjectNoteStatusRepository> projectNoteStatusRepositoryProvider) {
    return new TaskFilterViewModel_Factory(appContextProvider, projectNoteStatusRepositoryProvider);
  }

  public static TaskFilterViewModel newInstance(Application appContext,
      ProjectNoteStatusRepository projectNoteStatusRepository) {
    return new TaskFilterViewModel(appContext, projectNoteStatusRepository);
  }
}
