/*
 * Builds BackgroundFileInstantUploadWorker from the two runtime arguments WorkManager supplies
 * plus five injected dependencies: file and project repositories and three network APIs. The
 * providers are stored at construction and read only when get runs, so dependencies are resolved
 * per worker rather than when the factory is made. newInstance holds the constructor call itself
 * and can be used directly with ready-made dependencies.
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

public final class BackgroundFileInstantUploadWorker_Factory {
  private final Provider<FileRepository> fileRepositoryProvider;

  private final Provider<ProjectRepository> projectRepositoryProvider;

  private final Provider<BulldozairAPI> bulldozairAPIProvider;

  private final Provider<ConfigAPI> configAPIProvider;

  private final Provider<FileUploadAPI> fileUploadAPIProvider;

  public BackgroundFileInstantUploadWorker_Factory(Provider<FileRepository> fileRepositoryProvider,
      Provider<ProjectRepository> projectRepositoryProvider,
      Provider<BulldozairAPI> bulldozairAPIProvider, Provider<ConfigAPI> configAPIProvider,
      Provider<FileUploadAPI> fileUploadAPIProvider) {
    this.fileRepositoryProvider = fileRepositoryProvider;
    this.projectRepositoryProvider = projectRepositoryProvider;
    this.bulldozairAPIProvider = bulldozairAPIProvider;
    this.configAPIProvider = configAPIProvider;
    this.fileUploadAPIProvider = fileUploadAPIProvider;
  }

  /**
   * Calls get on each of the five providers on every invocation; whether workers share instances
   * depends on how those providers are bound.
   */
  public BackgroundFileInstantUploadWorker get(Context context, WorkerParameters workerParams) {
    return newInstance(context, workerParams, fileRepositoryProvider.get(), projectRepositoryProvider.get(), bulldozairAPIProvider.get(), configAPIProvider.get(), fileUploadAPIProvider.get());
  }

  /**
   * Static form of the constructor, taking the providers in the same order.
   */
  public static BackgroundFileInstantUploadWorker_Factory create(
      Provider<FileRepository> fileRepositoryProvider,
      Provider<ProjectRepository> projectRepositoryProvider,
      Provider<BulldozairAPI> bulldozairAPIProvider,
      Provider<ConfigAPI> configAPIProvider,
      Provider<FileUploadAPI> fileUploadAPIProvider) {
    return new BackgroundFileInstantUploadWorker_Factory(fileRepositoryProvider, projectRepositoryProvider, bulldozairAPIProvider, configAPIProvider, fileUploadAPIProvider);
  }

  public static BackgroundFileInstantUploadWorker newInstance(Context context,
      WorkerParameters workerParams, FileRepository fileRepository,
      ProjectRepository projectRepository, BulldozairAPI bulldozairAPI, ConfigAPI configAPI,
      FileUploadAPI fileUploadAPI) {
    // Argument order must match the worker constructor: context, parameters, file repository,
    // project repository, then the three APIs.
    return new BackgroundFileInstantUploadWorker(context, workerParams, fileRepository, projectRepository, bulldozairAPI, configAPI, fileUploadAPI);
  }
}
