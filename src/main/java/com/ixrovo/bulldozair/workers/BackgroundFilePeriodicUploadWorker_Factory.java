/*
 * Builds BackgroundFilePeriodicUploadWorker from WorkManager's Context and WorkerParameters plus
 * five injected dependencies: file and project repositories and three network APIs. Providers are
 * kept from construction and only read inside get, so each worker receives whatever they yield at
 * that moment. newInstance performs the constructor call and can be used directly when the
 * dependencies are already at hand.
 */
package com.ixrovo.bulldozair.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.ixrovo.bulldozair.db.repository.i.FileRepository;
import com.ixrovo.bulldozair.db.repository.i.ProjectRepository;
import com.ixrovo.bulldozair.network.BulldozairAPI;
import com.ixrovo.bulldozair.network.ConfigAPI;
import com.ixrovo.bulldozair.network.FileUploadAPI;

import dagger.internal.Provider;

public final class BackgroundFilePeriodicUploadWorker_Factory {
  private final Provider<FileRepository> fileRepositoryProvider;

  private final Provider<ProjectRepository> projectRepositoryProvider;

  private final Provider<BulldozairAPI> bulldozairAPIProvider;

  private final Provider<ConfigAPI> configAPIProvider;

  private final Provider<FileUploadAPI> fileUploadAPIProvider;

  public BackgroundFilePeriodicUploadWorker_Factory(Provider<FileRepository> fileRepositoryProvider,
      Provider<ProjectRepository> projectRepositoryProvider,
      Provider<BulldozairAPI> bulldozairAPIProvider, Provider<ConfigAPI> configAPIProvider,
      Provider<FileUploadAPI> fileUploadAPIProvider) {
    this.fileRepositoryProvider = fileRepositoryProvider;
    this.projectRepositoryProvider = projectRepositoryProvider;
    this.bulldozairAPIProvider = bulldozairAPIProvider;
    this.configAPIProvider = configAPIProvider;
    this.fileUploadAPIProvider = fileUploadAPIProvider;
  }

  public BackgroundFilePeriodicUploadWorker get(Context ctx, WorkerParameters params) {
    // Calls get on all five providers on every invocation; whether workers share instances depends
    // on how those providers are bound.
    return newInstance(ctx, params, fileRepositoryProvider.get(), projectRepositoryProvider.get(), bulldozairAPIProvider.get(), configAPIProvider.get(), fileUploadAPIProvider.get());
  }

  /**
   * Static form of the constructor, taking the providers in the same order.
   */
  public static BackgroundFilePeriodicUploadWorker_Factory create(
      Provider<FileRepository> fileRepositoryProvider,
      Provider<ProjectRepository> projectRepositoryProvider,
      Provider<BulldozairAPI> bulldozairAPIProvider,
      Provider<ConfigAPI> configAPIProvider,
      Provider<FileUploadAPI> fileUploadAPIProvider) {
    return new BackgroundFilePeriodicUploadWorker_Factory(fileRepositoryProvider, projectRepositoryProvider, bulldozairAPIProvider, configAPIProvider, fileUploadAPIProvider);
  }

  public static BackgroundFilePeriodicUploadWorker newInstance(Context ctx, WorkerParameters params,
      FileRepository fileRepository, ProjectRepository projectRepository,
      BulldozairAPI bulldozairAPI, ConfigAPI configAPI, FileUploadAPI fileUploadAPI) {
    // Argument order must match the worker constructor: context, parameters, file repository,
    // project repository, then the three APIs.
    return new BackgroundFilePeriodicUploadWorker(ctx, params, fileRepository, projectRepository, bulldozairAPI, configAPI, fileUploadAPI);
  }
}
